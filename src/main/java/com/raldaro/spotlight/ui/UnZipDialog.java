/*
 * Extracts a zip archive into a destination directory inside a modal dialog that shows progress.
 * The constructor opens the archive once only to count its entries, which sets the progress bar
 * maximum. showDialog starts an UnZipThread when the window opens and then blocks until that
 * thread hides the dialog. The thread reads the archive as a stream and writes its files, updating
 * the dialog's labels, progress bar and counter fields directly.
 */
package com.raldaro.spotlight.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A modal Swing dialog that extracts a zip file into a destination directory
 * while showing the progress of the extraction.
 */
public class UnZipDialog extends JDialog
{
	private JLabel message;
	private JLabel sourceFilename = new JLabel();
	private JLabel destinationFilename = new JLabel();
	private JProgressBar progressBar;
	private JLabel progressPercent = new JLabel("0%");

	/**
	 * Advanced once per entry that passes the destination check, including directory entries.
	 */
	private int currentEntry = 0;
	/**
	 * Stays 0 if the archive cannot be opened here; the percentage code copes with that.
	 */
	private int zipEntryCount = 0;
	private String zipFilename;
	private String destination;

	public UnZipDialog(Frame owner, String title, String messageStr, String zipFilename, String destination)
	{
		super(owner, title, true);

		getContentPane().setLayout(new BorderLayout());
		message = new JLabel(messageStr);

		this.zipFilename = zipFilename;
		this.destination = destination;

		try
		{
			ZipFile zipFile = new ZipFile(zipFilename);
			zipEntryCount = zipFile.size();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// With a count of 0 the bar has no range, so it gives no visible progress.
		progressBar = new JProgressBar(0, zipEntryCount);

		getContentPane().add(getCenteredPanel(message), BorderLayout.NORTH);
		JPanel progressPanel = getCenteredPanel(progressBar);
		progressPanel.add(progressPercent);
		getContentPane().add(progressPanel, BorderLayout.CENTER);

		JPanel leftSouth = new JPanel(new GridLayout(2, 1));
		leftSouth.add(getRightJustifiedPanel(new JLabel("Extracting:")));
		leftSouth.add(getRightJustifiedPanel(new JLabel("To:")));

		JPanel rightSouth = new JPanel(new GridLayout(2, 1));
		rightSouth.add(getLeftJustifiedPanel(sourceFilename));
		rightSouth.add(getLeftJustifiedPanel(destinationFilename));

		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(leftSouth, BorderLayout.WEST);
		southPanel.add(rightSouth);
		// A matte border painted in the label background colour acts as 20-pixel left and right
		// margins.
		southPanel.setBorder(BorderFactory.createMatteBorder(0, 20, 0, 20, sourceFilename.getBackground()));

		getContentPane().add(southPanel, BorderLayout.SOUTH);

		setSize(500, 130); // Set the initial size

		// Now move the window to the center of the screen
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// 250 and 65 are half of the 500 by 130 size, so the dialog's centre lands on the screen
		// centre.
		setLocation(d.width / 2 - 250, d.height / 2 - 65);
	}

	/**
	 * The worker starts once the dialog is open, because a modal dialog blocks here until the
	 * worker calls setVisible(false), whether extraction succeeds or fails.
	 */
	public void showDialog()
	{
		addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				new UnZipThread(UnZipDialog.this).start();
			}
		});

		setVisible(true);

	}

	private JPanel getCenteredPanel(JComponent component)
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panel.add(component);
		return panel;
	}

	private JPanel getLeftJustifiedPanel(JComponent component)
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(component);
		return panel;
	}

	private JPanel getRightJustifiedPanel(JComponent component)
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel.add(component);
		return panel;
	}

	/**
	 * Just for testing
	 * 
	 * @param args
	 */
	public static void main(String args[])
	{
		if (args.length < 2)
		{
			System.out.println("Usage: java UnZipDialog <zip-filename> <destination>");
			System.exit(0);
		}

		JFrame owner = new JFrame("Unzip");
		// The owner frame must be visible to parent the modal dialog, so it is shown at -100,-100,
		// mostly off-screen.
		owner.setLocation(-100, -100);
		owner.setVisible(true);

		UnZipDialog dlg = new UnZipDialog(owner, "Unzip", "Unzip file: " + args[0] + " to " + args[1], args[0], args[1]);
		dlg.showDialog();

		// Reached only after the worker hides the dialog, because showDialog blocks until then.
		System.exit(0);
	}

	static class UnZipThread extends Thread
	{
		/**
		 * Used both as the read chunk and as the output stream's buffer size.
		 */
		public static final int BUFFER_SIZE = 8192;
		private final UnZipDialog dialog;

		UnZipThread(UnZipDialog dialog)
		{
			this.dialog = dialog;
		}

		private void prepareFileDirectories(String root, String filename)
		{
			// A name with no separator sits directly under root, so no directories are needed.
			if (filename.indexOf("\\") == -1 && filename.indexOf("/") == -1)
			{
				return;
			}

			char separator = '/';
			// If both separators occur, the name is cut at its last backslash, but the tokenizer
			// below splits on both kinds. For "a/b/c.txt" the path is "a/b", and root/a then
			// root/a/b are created.
			if (filename.indexOf("\\") != -1)
			{
				separator = '\\';
			}

			String path = filename.substring(0, filename.lastIndexOf(separator));
			StringBuffer currentPath = new StringBuffer(root);
			StringTokenizer st = new StringTokenizer(path, "\\/", false);

			while (st.hasMoreTokens())
			{
				String token = st.nextToken();
				currentPath.append(File.separator + token);

				File f = new File(currentPath.toString());
				if (!f.exists())
				{
					f.mkdir();
				}
			}
		}

		public void run()
		{
			try
			{
				BufferedOutputStream dest = null;

				File destinationDir = new File(dialog.destination);
				if (!destinationDir.exists())
				{
					destinationDir.mkdir();
				}

				FileInputStream fis = new FileInputStream(dialog.zipFilename);
				ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
				ZipEntry nextEntry;
				while ((nextEntry = zis.getNextEntry()) != null)
				{
					String entryName = nextEntry.getName();

					// skip entries that would end up outside the destination directory
					if (!new File(dialog.destination, entryName).getCanonicalPath().startsWith(destinationDir.getCanonicalPath() + File.separator))
					{
						// Skipped entries do not advance currentEntry, so the bar may end below
						// its maximum.
						continue;
					}

					prepareFileDirectories(dialog.destination, entryName);

					byte data[] = new byte[BUFFER_SIZE];

					// write the files to the disk
					String destFN = dialog.destination + File.separator + nextEntry.getName();

					dialog.sourceFilename.setText(entryName);
					dialog.destinationFilename.setText(destFN);

					dialog.progressBar.setValue(++dialog.currentEntry);

					// For example, 3 of 8 entries gives 0.375 * 100 = 37.5, which truncates to 37.
					// When the count is 0, the float division gives Infinity, which casts to
					// Integer.MAX_VALUE and is then clamped to 100.
					int percentage = (int) ((((float) dialog.currentEntry) / dialog.zipEntryCount) * 100f);
					if (percentage > 100)
					{
						percentage = 100;
					}
					dialog.progressPercent.setText(percentage + "%");

					dialog.repaint();

					// directories were already created above
					if (nextEntry.isDirectory())
					{
						// Directory entries still count toward progress, but nothing is written
						// for them.
						continue;
					}

					FileOutputStream fos = new FileOutputStream(destFN);
					dest = new BufferedOutputStream(fos, BUFFER_SIZE);
					int read;
					// read returns -1 at the end of the current entry, not of the whole archive,
					// so the loop copies exactly one file.
					while ((read = zis.read(data, 0, BUFFER_SIZE)) != -1)
					{
						dest.write(data, 0, read);
					}
					dest.flush();
					dest.close();
				}
				zis.close();
				// Hiding the modal dialog releases the blocked setVisible(true) call in
				// showDialog.
				dialog.setVisible(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// The dialog is hidden on failure too, so the caller is never left blocked.
				dialog.setVisible(false);
			}
		}
	}
}
