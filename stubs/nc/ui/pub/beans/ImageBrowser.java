// Stand-in for the platform's thumbnail strip: pages of five thumbnails from an IImageFetch, with page buttons.
package nc.ui.pub.beans;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ImageBrowser extends JPanel {

	private static final long serialVersionUID = 1L;

	public static final int VERTICAL = 1;

	private static final int PAGESIZE = 5;

	private IImageFetch fetch;

	// 取图的总数和已取到的页数
	private int imageCount;

	private int fetchedPages = 0;

	// 已取到的图片，新加的图片在最前
	private List<ImageObject> images = new ArrayList<ImageObject>();

	private int page = 1;

	private ImageObject selected;

	private List<ImageSelectionListener> listeners = new ArrayList<ImageSelectionListener>();

	private JPanel thumbs = new JPanel(new GridLayout(PAGESIZE, 1, 0, 4));

	private JButton btnup = new JButton("\u25B2");

	private JButton btndown = new JButton("\u25BC");

	/**
	 * imageCount is the number of images fetch delivers in all.
	 */
	public ImageBrowser(int orientation, int imageCount, IImageFetch fetch) {
		super(new BorderLayout());
		this.imageCount = imageCount;
		this.fetch = fetch;
		add(btnup, BorderLayout.NORTH);
		add(thumbs, BorderLayout.CENTER);
		add(btndown, BorderLayout.SOUTH);
		btnup.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				page--;
				refresh();
			}
		});
		btndown.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				page++;
				refresh();
			}
		});
		refresh();
	}

	public void addChangeListener(ImageSelectionListener l) {
		listeners.add(l);
	}

	/**
	 * Selects the entry showing icon, fetching further pages until it is found.
	 */
	public void setSelectionByIcon(ImageIcon icon) {
		for (int i = 0; fetchUpTo(i + 1); i++) {
			if (images.get(i).getIcon() == icon) {
				page = i / PAGESIZE + 1;
				select(images.get(i));
				return;
			}
		}
	}

	/**
	 * Takes the image off the strip at once.
	 */
	public void deleteImage(ImageObject obj) {
		images.remove(obj);
		refresh();
	}

	public void addNewImage(ImageObject obj) {
		images.add(0, obj);
	}

	/**
	 * The first image fetch delivers, or null when there is none.
	 */
	public ImageObject getFirstIamgeObject() {
		return fetchUpTo(1) ? images.get(0) : null;
	}

	/**
	 * Shows the current page again, fetching it when needed.
	 */
	public void refresh() {
		int total = Math.max(images.size(), imageCount);
		page = Math.max(1, Math.min(page, (total + PAGESIZE - 1) / PAGESIZE));
		fetchUpTo(page * PAGESIZE);
		thumbs.removeAll();
		for (int i = (page - 1) * PAGESIZE; i < Math.min(page * PAGESIZE, images.size()); i++) {
			final ImageObject obj = images.get(i);
			JButton thumb = new JButton(obj.getIcon());
			thumb.setBorder(BorderFactory.createLineBorder(obj == selected ? Color.BLUE : Color.LIGHT_GRAY, 2));
			thumb.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					select(obj);
				}
			});
			thumbs.add(thumb);
		}
		btnup.setEnabled(page > 1);
		btndown.setEnabled(page * PAGESIZE < images.size() || fetchedPages * PAGESIZE < imageCount);
		revalidate();
		repaint();
	}

	private void select(ImageObject obj) {
		selected = obj;
		refresh();
		ImageSelectionEvent e = new ImageSelectionEvent(this, obj);
		for (ImageSelectionListener l : new ArrayList<ImageSelectionListener>(listeners)) {
			l.valueChanged(e);
		}
	}

	/**
	 * Fetches pages until count images are at hand; false when there are fewer.
	 */
	private boolean fetchUpTo(int count) {
		while (images.size() < count && fetchedPages * PAGESIZE < imageCount) {
			ImageObject[] page = fetch.getImage(++fetchedPages);
			if (page != null) {
				for (ImageObject obj : page) {
					images.add(obj);
				}
			}
		}
		return images.size() >= count;
	}
}
