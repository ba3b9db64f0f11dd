package com.obvelor.lisa.asset.ui;

import com.obvelor.lisa.asset.AssetClassEntry;
import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.spec.Spec;
import com.obvelor.util.StrUtil;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Helpers of the asset editors.
 */
public class AssetEditorUtils {
	private AssetEditorUtils() {
	}

	/** Told of the spec that the user chose. */
	public interface SpecSelectAction<T> {
		void specSelected(AssetContext ctx, T spec);
	}

	/**
	 * Pops up a menu of the specs below the invoker, the current one checked; choosing one calls
	 * the action.
	 */
	public static <T extends Spec> void showSpecMenu(AssetContext ctx, Component invoker,
			SpecSelectAction<T> action, List<T> specs, T current) {
		JPopupMenu menu = new JPopupMenu();
		for (T spec : specs) {
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(spec.getName(), spec == current);
			setToolTip(item, spec.getDescription());
			item.addActionListener(e -> action.specSelected(ctx, spec));
			menu.add(item);
		}
		menu.show(invoker, 0, invoker.getHeight());
	}

	/**
	 * Pops up a menu of asset classes: the given entries or, when null, the classes of the given
	 * types by name.
	 */
	public static void showAssetClassMenu(AssetContext ctx, Component invoker,
			SpecSelectAction<AssetClassEntry> action, List<AssetClassEntry> entries, AssetClassEntry current,
			Set<String> types) {
		if (entries == null) {
			entries = new ArrayList<>();
			for (String type : types) {
				entries.add(new AssetClassEntry(type));
			}
			entries.sort(Comparator.comparing(AssetClassEntry::getName));
		}
		showSpecMenu(ctx, invoker, action, entries, current);
	}

	/** An empty text clears the tooltip. */
	public static void setToolTip(JComponent component, String text) {
		component.setToolTipText(StrUtil.isEmpty(text) ? null : text);
	}
}
