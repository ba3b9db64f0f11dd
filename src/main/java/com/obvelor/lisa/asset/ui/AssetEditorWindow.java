/*
 * Shows a modal dialog whose name and description fields start from the asset's info, and show
 * blocks until that dialog is disposed. Save writes both fields back into the info, saves the
 * asset through the context's asset database and records it in savedValue. Cancel only disposes
 * the dialog, so the info stays untouched. Callers read getSavedValue after show returns.
 */
package com.obvelor.lisa.asset.ui;

import com.obvelor.lisa.asset.Asset;
import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.AssetInfo;
import com.obvelor.lisa.asset.ModuleAsset;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A modal dialog that edits an asset's name and description. Save stores the asset into the
 * context's database; Cancel drops the edits.
 */
public class AssetEditorWindow {
	/**
	 * Set only by Save; a later show on the same instance that is cancelled keeps the earlier
	 * saved asset.
	 */
	private Asset< ? > savedValue;

	/** Returns once the user has saved or cancelled. */
	public void show(Window owner, final AssetContext ctx, final Asset< ? > asset, Point location) {
		final AssetInfo info = asset.getInfo();
		final JDialog dialog = new JDialog(owner, ModuleAsset.resources.get("asset.ui.AssetEditorWindow.title", //$NON-NLS-1$
				info.getName()), Dialog.ModalityType.APPLICATION_MODAL);
		final JTextField name = new JTextField(info.getName(), 24);
		final JTextField description = new JTextField(info.getDescription(), 24);
		JButton save = new JButton(ModuleAsset.resources.get("asset.ui.AssetEditorWindow.save")); //$NON-NLS-1$
		save.addActionListener(e -> {
			// The info is changed in place before the save, so the database gets the edited
			// values.
			info.setName(name.getText());
			info.setDescription(description.getText());
			ctx.getAssetDatabase().save(ctx, asset);
			savedValue = asset;
			dialog.dispose();
		});
		JButton cancel = new JButton(ModuleAsset.resources.get("asset.ui.AssetEditorWindow.cancel")); //$NON-NLS-1$
		cancel.addActionListener(e -> dialog.dispose());

		JPanel panel = new JPanel(new GridBagLayout());
		add(panel, 0, new JLabel(ModuleAsset.resources.get("asset.ui.AssetEditorWindow.name")), name); //$NON-NLS-1$
		add(panel, 1, new JLabel(ModuleAsset.resources.get("asset.ui.AssetEditorWindow.description")), description); //$NON-NLS-1$
		add(panel, 2, save, cancel);
		dialog.add(panel);
		// Enter in either text field triggers Save.
		dialog.getRootPane().setDefaultButton(save);
		dialog.pack();
		dialog.setLocation(location);
		// Blocks until Save or Cancel disposes the dialog, because the dialog is
		// application-modal.
		dialog.setVisible(true);
	}

	private static void add(JPanel panel, int row, JComponent left, JComponent right) {
		// Left goes in column 0, aligned to the line end; right goes in column 1, which alone
		// takes the extra width (weightx 1).
		panel.add(left, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.LINE_END,
				GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		panel.add(right, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
	}

	/** The asset saved, or null when the user cancelled. */
	public Asset< ? > getSavedValue() {
		return savedValue;
	}
}
