/*
 * Registry for the optional pluggable file-system actions and the attachment permission checker.
 * They are kept in one map under fixed string codes, with a second map for cloud actions under
 * codes that callers choose. Each setter stores its value under its code and replaces any earlier
 * one. Each getter casts the value back and, if it is present, binds the given panel before
 * returning it; the checker's getter also binds the file VO and the user object. A getter returns
 * null when nothing was registered, and because one instance per slot is shared, every retrieval
 * binds the stored object to the latest caller.
 */
package nc.pub.filesystem.newui.btn;

import java.util.HashMap;

import nc.pub.filesystem.newui.AbstractAttachmentAction;
import nc.pub.filesystem.newui.FileContentPanel;
import nc.vo.pub.filesystem.NCFileVO;

/**
 * 文件系统按钮扩展的容器
 */
public class AttachExtendBtnContainer{

	/**
	 * Holds every slot kind, so the values are typed Object and each getter casts; the typed
	 * setters ensure each code holds the type that its getter expects.
	 */
	private    HashMap<String,Object> actionContainer=new HashMap<String,Object>(); 

	private    HashMap<String,Object>  getActionContainer() {
		return actionContainer;
	}
	
	/**
	 * Cloud actions are keyed by caller-chosen strings and are independent of the code constants
	 * below.
	 */
	private HashMap<String,AbstractAttachmentAction> cloudActionMaps =new HashMap<String,AbstractAttachmentAction>();
	
	/**
	 * All slots share one map, so each code must stay distinct; the codes run from "0" to "10".
	 */
	public static final String SELECT_UPLOAD_ACTION = "0";

	public static final String PASTE_UPLOAD_ACTION = "1";

	public static final String URL_UPLOAD_ACTION = "2";
 
	public static final String CLOUD_UPLOAD_ACTIONMAPS = "3";

	public static final String CREATE_FOLDER_ACTION = "4";

	public static final String DELETE_FOLDER_ACTION = "5";

	public static final String RENAME_FOLDER_ACTION = "6";

	public static final String POPUP_CREATE_FOLDER_ACTION = "7";

	public static final String POPUP_DELETE_FOLDER_ACTION = "8";

	public static final String POPUP_RENAME_FOLDER_ACTION = "9";
	
	public static final String ATTACHTABLEVIEW_BTNSCHECKER = "10";



	/**
	 * Returns null for a code that was never put; putting the same code again replaces the earlier
	 * action.
	 */
	public  AbstractAttachmentAction getCloudAction(String code) {
		return cloudActionMaps.get(code);
	}

	public  void putCloudAction(String code, AbstractAttachmentAction cloudAction) {
		cloudActionMaps.put(code, cloudAction);
	}

	public void setSelectUploadAction(AbsSelectUploadAction selectUploadAction) {
		this.getActionContainer().put(SELECT_UPLOAD_ACTION, selectUploadAction);
	}

	/**
	 * For example, after setSelectUploadAction(a), getSelectUploadAction(p) sets a's panel to p
	 * and returns a, and a later call with q binds the same a to q.
	 */
	public AbsSelectUploadAction getSelectUploadAction(FileContentPanel parentpanel) {
		AbsSelectUploadAction selectUploadAction= (AbsSelectUploadAction) (this.getActionContainer().get(SELECT_UPLOAD_ACTION));
		if(selectUploadAction!=null){
			selectUploadAction.setParentpanel(parentpanel);
		}
		return selectUploadAction;
		 
	}

	/**
	 * Stored under the PASTE_UPLOAD_ACTION code, which getCopyUploadAction reads back.
	 */
	public void setCopyUploadAction(AbsPasteUploadAction copyUploadAction) {
		this.getActionContainer().put(PASTE_UPLOAD_ACTION, copyUploadAction);	
	}

	/**
	 * Binds the panel only when an action was registered; otherwise it returns null.
	 */
	public AbsPasteUploadAction getCopyUploadAction(FileContentPanel parentpanel) {
		AbsPasteUploadAction pasteUploadAction= (AbsPasteUploadAction) (this.getActionContainer().get(PASTE_UPLOAD_ACTION));
		if(pasteUploadAction!=null){
			pasteUploadAction.setParentpanel(parentpanel);
		}
		return pasteUploadAction;
	}

	public void setUrlUploadAction(AbsUrlUploadAction urlUploadAction) {
		this.getActionContainer().put(URL_UPLOAD_ACTION, urlUploadAction);	

	}

	/**
	 * setParentpanel writes the field declared in AbsUrlUploadAction, so subclasses that keep
	 * their own panel field are not affected by it.
	 */
	public AbsUrlUploadAction  getUrlUploadAction(FileContentPanel parentpanel) {
		AbsUrlUploadAction urlUploadAction= (AbsUrlUploadAction) (this.getActionContainer().get(URL_UPLOAD_ACTION));
		if(urlUploadAction!=null){
			urlUploadAction.setParentpanel(parentpanel);
		}
		return urlUploadAction;
	}
	
	public void setRenameFolderAction(AbsRenameFolderAction renameFolderAction) {
		this.getActionContainer().put(RENAME_FOLDER_ACTION, renameFolderAction);	

	}

	/**
	 * The button rename action has its own slot, separate from the context-menu rename slot.
	 */
	public AbsRenameFolderAction getRenameFolderAction(FileContentPanel parentpanel) {
		AbsRenameFolderAction renameFolderAction= (AbsRenameFolderAction) (this.getActionContainer().get(RENAME_FOLDER_ACTION));
		if(renameFolderAction!=null){
			renameFolderAction.setParentpanel(parentpanel);
		}
		return renameFolderAction;
	}
	
	public void setCreateFolderAction(AbsCreateFolderAction createFolderAction) {
		this.getActionContainer().put(CREATE_FOLDER_ACTION, createFolderAction);	

	}

	/**
	 * Returns null when no create-folder action was set, with no default put in its place.
	 */
	public AbsCreateFolderAction getCreateFolderAction(FileContentPanel parentpanel) {
		AbsCreateFolderAction createFolderAction= (AbsCreateFolderAction) (this.getActionContainer().get(CREATE_FOLDER_ACTION));
		if(createFolderAction!=null){
			createFolderAction.setParentpanel(parentpanel);
		}
		return createFolderAction;
	}
	
	public void setDeleteFolderAction(AbsDeleteFolderAction deleteFolderAction) {
		this.getActionContainer().put(DELETE_FOLDER_ACTION, deleteFolderAction);	

	}

	/**
	 * The panel is written onto the shared instance before it is returned.
	 */
	public AbsDeleteFolderAction getDeleteFolderAction(FileContentPanel parentpanel) {
		AbsDeleteFolderAction deleteFolderAction= (AbsDeleteFolderAction) (this.getActionContainer().get(DELETE_FOLDER_ACTION));
		if(deleteFolderAction!=null){
			deleteFolderAction.setParentpanel(parentpanel);
		}
		return deleteFolderAction;
	}

	
	public void setPopupRenameFolderAction(AbsPopupRenameFolderAction popupRenameFolderAction) {
		this.getActionContainer().put(POPUP_RENAME_FOLDER_ACTION, popupRenameFolderAction);	

	}

	/**
	 * Uses the POPUP_RENAME_FOLDER_ACTION code, separate from the button rename slot.
	 */
	public AbsPopupRenameFolderAction getPopupRenameFolderAction(FileContentPanel parentpanel) {
		AbsPopupRenameFolderAction popupRenameFolderAction= (AbsPopupRenameFolderAction) (this.getActionContainer().get(POPUP_RENAME_FOLDER_ACTION));
		if(popupRenameFolderAction!=null){
			popupRenameFolderAction.setParentpanel(parentpanel);
		}
		return popupRenameFolderAction;
	}
	
	public void setPopupCreateFolderAction(AbsPopupCreateFolderAction popupCreateFolderAction) {
		this.getActionContainer().put(POPUP_CREATE_FOLDER_ACTION, popupCreateFolderAction);	

	}

	/**
	 * Like the button variant, this binds the panel on each retrieval.
	 */
	public AbsPopupCreateFolderAction getPopupCreateFolderAction(FileContentPanel parentpanel) {
		AbsPopupCreateFolderAction popupCreateFolderAction= (AbsPopupCreateFolderAction) (this.getActionContainer().get(POPUP_CREATE_FOLDER_ACTION));
		if(popupCreateFolderAction!=null){
			popupCreateFolderAction.setParentpanel(parentpanel);
		}
		return popupCreateFolderAction;
	}
	
	
	public void setPopupDeleteFolderAction(AbsPopupDeleteFolderAction popupDeleteFolderAction) {
		this.getActionContainer().put(POPUP_DELETE_FOLDER_ACTION, popupDeleteFolderAction);	

	}

	/**
	 * Returns the single stored instance, bound to the panel given here.
	 */
	public AbsPopupDeleteFolderAction getPopupDeleteFolderAction(FileContentPanel parentpanel) {
		AbsPopupDeleteFolderAction popupDeleteFolderAction= (AbsPopupDeleteFolderAction) (this.getActionContainer().get(POPUP_DELETE_FOLDER_ACTION));
		if(popupDeleteFolderAction!=null){
			popupDeleteFolderAction.setParentpanel(parentpanel);
		}
		return popupDeleteFolderAction;
	}
	
	
	
	public void setAttachTableViewBtnBusiCheck(AbsAttachTableViewBtnBusiCheck attachTableViewBtnBusiCheck) {
		this.getActionContainer().put(ATTACHTABLEVIEW_BTNSCHECKER, attachTableViewBtnBusiCheck);	

	}

	/**
	 * The file VO, the panel and the user object are written onto the single stored checker and
	 * overwrite the values of the previous call, so its Boolean checks should be run before the
	 * next retrieval.
	 */
	public AbsAttachTableViewBtnBusiCheck getAttachTableViewBtnBusiCheck(Object userObject,FileContentPanel parentpanel ,NCFileVO fileVO) {
		AbsAttachTableViewBtnBusiCheck attachTableViewBtnBusiCheck= (AbsAttachTableViewBtnBusiCheck) (this.getActionContainer().get(ATTACHTABLEVIEW_BTNSCHECKER));
		if(attachTableViewBtnBusiCheck!=null){
			attachTableViewBtnBusiCheck.setFileVO(fileVO);
			attachTableViewBtnBusiCheck.setParentpanel(parentpanel);
			attachTableViewBtnBusiCheck.setUserObject(userObject);
		}
	return attachTableViewBtnBusiCheck;
	}
}
