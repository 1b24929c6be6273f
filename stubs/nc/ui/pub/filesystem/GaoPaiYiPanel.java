// Stand-in for the document camera (高拍仪) control: always connected; its preview and each scan are a page drawn in code.
package nc.ui.pub.filesystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JPanel;

/**
 * The indices set by SetResolution, SetScanSize and SetVideoRotate only shape the page that
 * drawPage builds anew on each call, and the preview and Scan both use that page. Scan size 0 uses
 * the chosen resolution, and any other size uses millimetres times four. Scan writes a JPEG at
 * SetJPGQ's value divided by 100, counts successful scans into the page's number, and returns
 * false on any exception.
 */
public class GaoPaiYiPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	// 分辨率
	private static final int[][] RESOLUTIONS = { { 1600, 1200 }, { 2048, 1536 }, { 1280, 960 } };

	// 扫描幅面，毫米；第0项为整幅
	private static final int[][] SCANSIZES = { { 0, 0 }, { 297, 420 }, { 210, 297 }, { 148, 210 }, { 105, 148 },
			{ 74, 105 }, { 86, 54 }, { 90, 54 }, { 125, 88 } };

	// 旋转状态 0,1,2,3 对应的角度
	private static final int[] ANGLES = { 0, 90, 270, 180 };

	private boolean previewing = false;

	private int resolution = 0;

	private int scanSize = 0;

	private int rotate = 0;

	private int quality = 80;

	private int scans = 0;

	public GaoPaiYiPanel() {
		setPreferredSize(new Dimension(400, 300));
		setBackground(Color.DARK_GRAY);
	}

	public void StartPreview() {
		previewing = true;
		repaint();
	}

	public void StopPreview() {
		previewing = false;
		repaint();
	}

	public void OpenScanner() {
		StartPreview();
	}

	public void CloseScanner() {
		StopPreview();
	}

	public boolean IsConnect() {
		return true;
	}

	/**
	 * Writes the current page, turned and cut to the scan size, as a JPEG at jpgPath.
	 */
	public boolean Scan(String jpgPath) {
		try {
			BufferedImage page = drawPage();
			ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
			ImageWriteParam param = writer.getDefaultWriteParam();
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionQuality(quality / 100f);
			ImageOutputStream out = ImageIO.createImageOutputStream(new File(jpgPath));
			try {
				writer.setOutput(out);
				writer.write(null, new IIOImage(page, null, null), param);
			} finally {
				out.close();
				writer.dispose();
			}
			scans++;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void SetJPGQ(int quality) {
		this.quality = quality;
	}

	public int GetScanSizeCount() {
		return SCANSIZES.length - 1;
	}

	public void SetScanSize(int index) {
		scanSize = index;
	}

	public void SetVideoRotate(int state) {
		rotate = state;
		repaint();
	}

	public int GetResolutionCount() {
		return RESOLUTIONS.length;
	}

	public int GetResolutionWidth(int index) {
		return RESOLUTIONS[index][0];
	}

	public int GetResolutionHeight(int index) {
		return RESOLUTIONS[index][1];
	}

	public void SetResolution(int index) {
		resolution = index;
	}

	public void dispose() {
		StopPreview();
	}

	/**
	 * A white page with a frame and the scan number, on the resolution's frame or on the scan
	 * size at four pixels a millimetre, turned by the rotation.
	 */
	private BufferedImage drawPage() {
		int w = scanSize == 0 ? RESOLUTIONS[resolution][0] : SCANSIZES[scanSize][0] * 4;
		int h = scanSize == 0 ? RESOLUTIONS[resolution][1] : SCANSIZES[scanSize][1] * 4;
		boolean turned = ANGLES[rotate] % 180 != 0;
		BufferedImage page = new BufferedImage(turned ? h : w, turned ? w : h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		g.translate(page.getWidth() / 2.0, page.getHeight() / 2.0);
		g.rotate(Math.toRadians(ANGLES[rotate]));
		g.translate(-w / 2.0, -h / 2.0);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.BLUE);
		g.drawRect(w / 20, h / 20, w - w / 10, h - h / 10);
		g.setFont(g.getFont().deriveFont(w / 40f));
		g.drawString("Scan " + (scans + 1) + "  " + new Date(), w / 10, h / 5);
		g.dispose();
		return page;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (previewing) {
			BufferedImage page = drawPage();
			double scale = Math.min((double) getWidth() / page.getWidth(), (double) getHeight() / page.getHeight());
			int w = (int) (page.getWidth() * scale);
			int h = (int) (page.getHeight() * scale);
			g.drawImage(page, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, null);
		}
	}
}
