// Stand-in for the file storage's upload extensions.
package uap.pub.fs.domain.ext;

public interface IFileStorageExt {
}
