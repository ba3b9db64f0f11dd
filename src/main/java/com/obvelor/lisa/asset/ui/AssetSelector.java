/*
 * Shows a combo box of assets of the given types from the asset database of an asset context, with
 * an edit button that opens the selected asset in an editor and an add button that creates a new
 * asset of a chosen class. The constructor builds the combo, then assetContextChanged fills the
 * model and registers the panel as a database listener. After that, assetAdded, assetModified and
 * assetDeleted keep the model in sorted order. The model is built as an optional null "none"
 * entry, then an optional automatic entry (first or last), then the assets sorted by the
 * comparator. The model is read and changed while holding the combo's monitor, and each selection
 * action fires PROP_ASSET.
 */
package com.obvelor.lisa.asset.ui;

import com.obvelor.lisa.asset.Asset;
import com.obvelor.lisa.asset.AssetClassEntry;
import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.AssetDatabase;
import com.obvelor.lisa.asset.AssetInfo;
import com.obvelor.lisa.asset.AssetUtils;
import com.obvelor.lisa.asset.ModuleAsset;
import com.obvelor.lisa.asset.RefAsset;
import com.obvelor.lisa.asset.spec.SpecAsset;
import com.obvelor.lisa.gui.ButtonManager;
import com.obvelor.lisa.gui.ClientUtils;
import com.obvelor.lisa.gui.LisaFrame;
import com.obvelor.lisa.gui.LisaGuiPanel;
import com.obvelor.lisa.test.LisaException;
import com.obvelor.lisa.util.os.OSUtils;
import com.obvelor.util.swing.controls.ComboUtils;
import com.obvelor.util.swing.controls.LisaBaselineLabel;
import com.obvelor.util.swing.controls.MaxPreferredWidthLabel;
import com.obvelor.util.swing.panels.BaselinePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * C is carried through to the RefAsset returned by getRefAsset and to the Asset opened by the edit
 * button.
 */
public class AssetSelector<C> extends BaselinePanel implements AssetContextChangeListener, AssetDatabase.Listener {
	private static final Log LOGGER = LogFactory.getLog(AssetSelector.class);
	/**
	 * Fired on every combo action with the selected item as new value and null as old value, so a
	 * selection of the same item still produces an event.
	 */
	public static final String PROP_ASSET = "lisa.asset";

	/**
	 * Sentinel named with the localized "none" text; it sizes the combo as prototype, and
	 * getAssetInfo and getRefAsset treat it as no selection, while the "none" entry in the model
	 * is a null element.
	 */
	private static final AssetInfo NULL_ASSET_INFO = new AssetInfo();
	/**
	 * Marks the automatic entry; the renderer recognizes it by this URL rather than by identity.
	 */
	private static final String AUTOMATIC_URL = "AUTOMATIC";

	private final JComboBox<AssetInfo> combo;
	private final MyBasicComboBoxRenderer comboCellRenderer;
	private AssetContext assetContext;
	/**
	 * Stays null when no automatic source was given, so no automatic entry is ever added to the
	 * model.
	 */
	private AssetInfo automaticAssetInfo;
	/**
	 * Order matters: it ranks types in the comparator, and the first type's assets are shown
	 * without a type label.
	 */
	private final List<String> types;
	private final boolean nullable;
	private final boolean automaticLast;

	private static final ImageIcon ICON_EDIT;
	private static final ImageIcon ICON_ADD;

	static {
		NULL_ASSET_INFO.setName(ModuleAsset.resources.get("asset.ui.AssetSelector.none")); //$NON-NLS-1$
		ICON_EDIT = ModuleAsset.resources.getIcon("asset.selector.edit.icon");
		ICON_ADD = ModuleAsset.resources.getIcon("asset.selector.add.icon");
	}

	public AssetSelector(final AssetContext assetContext, final String... types) {
		this(assetContext, false, null, types);
	}
	
	public AssetSelector(final AssetContext assetContext, final boolean nullable, final String automaticSource, final String... types) {
		this(assetContext, nullable, automaticSource, false, types);
	}
	
	public AssetSelector(final AssetContext assetContext, final boolean nullable, final String automaticSource, final boolean automaticLast,
			final String... types) {
		super(new GridBagLayout());
		this.types = Arrays.asList(types);
		this.nullable = nullable;
		this.automaticLast = automaticLast;
		this.combo = new JComboBox<AssetInfo>() {
			private LisaBaselineLabel baseline;

			/**
			 * Baseline is taken from a fixed label instead of the combo box UI.
			 */
			@Override
			public int getBaseline(final int width, final int height) {
				// Negative sizes get -1, the Swing value for "no baseline".
				if (width < 0 || height < 0) return -1;
				// Created once and reused; the text only gives a label to measure, so the combo
				// aligns with other baseline-anchored labels.
				if (this.baseline == null) this.baseline = new LisaBaselineLabel("Test", null, SwingConstants.LEFT);
				return this.baseline.getBaseline(width, height);
			}
		};
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.BASELINE_LEADING;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 2, 0, 0);

		// The automatic entry's description includes the source name, e.g. the name of the spec's
		// autopopulate source.
		if (automaticSource != null) {
			this.automaticAssetInfo = new AssetInfo();
			this.automaticAssetInfo.setUrl(AUTOMATIC_URL);
			this.automaticAssetInfo.setName(ModuleAsset.resources.get("asset.ui.AssetSelector.automatic")); //$NON-NLS-1$
			this.automaticAssetInfo.setDescription(ModuleAsset.resources.get("asset.ui.AssetSelector.automatic.desc", automaticSource)); //$NON-NLS-1$
		}

		this.comboCellRenderer = new MyBasicComboBoxRenderer();
		this.combo.setRenderer(this.comboCellRenderer);
		// The preferred width comes from rendering this sentinel instead of measuring every item.
		this.combo.setPrototypeDisplayValue(NULL_ASSET_INFO);
		ComboUtils.setupCombo(this.combo);
		
		this.combo.addItemListener(new ItemListener() { public void itemStateChanged(ItemEvent e) {
			onComboStateChanged(e);
		}});

		this.combo.addActionListener(new ActionListener() { public void actionPerformed(final ActionEvent e) {
			JComponent button = (JComponent)AssetSelector.this.combo.getComponent(0);
			// Keeps the tooltip of the combo's first child component equal to the selected asset's
			// name, or none when nothing is selected.
			button.setToolTipText((AssetSelector.this.combo.getSelectedItem() == null) ? null : AssetUtils.getAssetName(assetContext, (AssetInfo)AssetSelector.this.combo.getSelectedItem()));
		}});
		JComponent button = (JComponent)this.combo.getComponent(0);
		// The model is still empty here, so this sets no tooltip; the action listener keeps it
		// current later.
		button.setToolTipText((this.combo.getSelectedItem() == null) ? null : AssetUtils.getAssetName(assetContext, (AssetInfo)this.combo.getSelectedItem()));
		
		add(this.combo, gbc);
		// Runs after types, nullable and the automatic entry are set, because the fill reads all
		// three; the comparator field is already initialized since field initializers run before
		// this constructor body.
		assetContextChanged(assetContext);

		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 5, 0, 0);

		final JButton edit = ButtonManager.makeIconButton(ModuleAsset.resources.get("asset.selector.edit"), ICON_EDIT); //$NON-NLS-1$
		// Disabled when nothing or only the automatic entry is selected.
		edit.setEnabled(isRealAssetSelected());
		edit.addActionListener(new ActionListener() {
		    @Override
			public void actionPerformed(final ActionEvent e) {
				// getRefAsset returns null for none and automatic, so the click then does nothing.
				RefAsset<? extends C> refAsset = AssetSelector.this.getRefAsset();
		    	if (refAsset != null) {
		    		Asset<? extends C> asset;
		    		try {
		    			// A LisaException here shows an error message and the editor is not
		    			// opened.
		    			asset = refAsset.getAsset(AssetSelector.this.assetContext);
		    		} catch (LisaException e1) {
		    	        LisaGuiPanel.errorMsg(LisaFrame.getMe(), ModuleAsset.resources.get("asset.selector.edit"), e1.getMessage()); //$NON-NLS-1$
		    	        return;
		    		}
	    			// The editor is parented to the button's window and placed at the button's
	    			// screen position.
	    			new AssetEditorWindow().show(
	    				(Window)SwingUtilities.getAncestorOfClass(Window.class, edit),
	    				AssetSelector.this.assetContext, asset, edit.getLocationOnScreen());
		    	}
		    }
		});
		add(edit, gbc);

		gbc.insets = new Insets(0, 5, 0, 5);
		final JButton add = ButtonManager.makeIconButton(ModuleAsset.resources.get("asset.selector.add"), ICON_ADD); //$NON-NLS-1$
		add(add, gbc);
		add.addActionListener(new ActionListener() {
		    @Override
			public void actionPerformed(final ActionEvent e) {
            	// Offers only asset classes of this selector's types; the list is copied into a
            	// new set.
            	AssetEditorUtils.showAssetClassMenu(AssetSelector.this.assetContext, add, new AssetEditorUtils.SpecSelectAction<AssetClassEntry>() {
                    @Override
					public void specSelected(AssetContext context, AssetClassEntry spec) {
                        Asset<?> asset;
                        try {
                            // A class that cannot be instantiated shows an error message and opens
                            // no editor.
                            asset = spec.newInstance();
                        } catch (LisaException e) {
                            LisaGuiPanel.errorMsg(LisaFrame.getMe(), ModuleAsset.resources.get("asset.selector.add"), e.getMessage()); //$NON-NLS-1$
                            return;
                        }
                        AssetEditorWindow assetEditor = new AssetEditorWindow();
                        assetEditor.show(
                        	(Window)SwingUtilities.getAncestorOfClass(Window.class, add), context,
                            asset, add.getLocationOnScreen());
                        // Read after show returns; null means nothing was saved and the selection
                        // is left as it was.
                        Asset<?> savedAsset = assetEditor.getSavedValue();

                        if (savedAsset != null) {
                        	synchronized (AssetSelector.this.combo) {
                        		// JComboBox only changes the selection when the model holds an
                        		// equal item, such as one inserted by assetAdded when the save
                        		// reached the database.
                        		AssetSelector.this.combo.setSelectedItem(savedAsset.getInfo());
                        	}
                        }
                    }
                }, null, null, new HashSet<String>(AssetSelector.this.types));
            }
		});

        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent evt) {
                // Forwards the panel's enabled state to the combo, renderer and buttons; edit also
                // still needs a real asset selected.
                if ("enabled".equals(evt.getPropertyName())) { //$NON-NLS-1$
                    boolean propertyValue = ((Boolean)evt.getNewValue()).booleanValue();
                    AssetSelector.this.combo.setEnabled(propertyValue);
                    AssetSelector.this.comboCellRenderer.setEnabled(propertyValue);
                    edit.setEnabled(propertyValue && isRealAssetSelected());
                    add.setEnabled(propertyValue);
                }
            }
        });

		synchronized (this.combo) {
			// Added after the initial fill, so that fill fires no PROP_ASSET, while later
			// selections, including those made by the SpecAsset constructor, do.
			this.combo.addActionListener(new ActionListener() { public void actionPerformed(final ActionEvent e) {
				edit.setEnabled(isRealAssetSelected());
				firePropertyChange(PROP_ASSET, null, AssetSelector.this.combo.getSelectedItem());
			}});
		}
	}
	
	/**
	 * ItemListener for combobox. Override this method to provide custom handling.
	 * @param e
	 */
	protected void onComboStateChanged(final ItemEvent e) {
	    
    }

    /**
     * Returns names in model order and includes the automatic entry's localized name when present.
     */
    public List<String> getAssetNames() {
    	List<String> list = new ArrayList<String>();
    	for (int i = 0; i < this.combo.getItemCount(); i++) {
    		// The "none" entry is a null element and names no asset.
    		if (this.combo.getItemAt(i) != null)
    			list.add(this.combo.getItemAt(i).getName());
    	}
    	return list;
	}

    private boolean isRealAssetSelected() {
		synchronized (this.combo) {
			// The automatic entry counts as not real, just like the null "none" entry.
			return (this.combo.getSelectedItem() != null && this.combo.getSelectedItem() != this.automaticAssetInfo);
		}
	}
    
	/**
	 * A spec that does not require a value makes the selector nullable, and its autopopulate
	 * source, if any, enables the automatic entry.
	 */
	public AssetSelector(final AssetContext assetContext, final SpecAsset<C> spec, final Asset<? extends C> asset) {
		this(assetContext, !spec.isRequiresValue(),
				(spec.getAutopopulateSource() != null) ? spec.getAutopopulateSource().getName() : null, spec.isAutomaticLast(),
				spec.getSelectableTypes().toArray(new String[spec.getSelectableTypes().size()]));
		// The automatic flag takes precedence over a given asset.
		if (spec.isAutomatic()) {
			this.combo.setSelectedItem(this.automaticAssetInfo);
		} else if (asset != null) {
			AssetInfo originalInfo = AssetUtils.getAssetInfo(asset);
			// Re-reads the info by URL from the context's database, so the selection uses the
			// database's current info.
			AssetInfo info = assetContext.getAssetDatabase().getAssetInfo(assetContext, originalInfo.getUrl());
			this.combo.setSelectedItem(info);
			// setSelectedItem leaves the selection unchanged for an item not in the model. When the
			// info is not in the model, it is appended and then selected.
			if (((DefaultComboBoxModel<AssetInfo>)this.combo.getModel()).getIndexOf(info) < 0) {
				((DefaultComboBoxModel<AssetInfo>)this.combo.getModel()).addElement(info);
				this.combo.setSelectedItem(info);
			}
		} else if ((spec.isRequiresValue()) && combo.getItemCount() > 0) {
			this.combo.setSelectedIndex(0);
		} else {
			this.combo.setSelectedItem(null);
		}
	}
	
	public void setSelectedAsset(final Asset<? extends C> asset) {
		// The asset is converted to its info for the current context; the selection only changes
		// when the model holds an equal item.
		setSelectedAsset(AssetUtils.getAssetInfo(this.assetContext, asset));
	}
	
	public void setSelectedAsset(final AssetInfo info) {
		this.combo.setSelectedItem(info);
	}
	
	public boolean isAutomaticSelected() {
		// The null check keeps this false when nothing is selected and there is no automatic
		// entry, where both sides would be null.
		return ((getAssetInfo() == this.automaticAssetInfo) && (this.automaticAssetInfo != null));
	}

	public RefAsset<? extends C> getRefAsset() {
    	AssetInfo selectedItem = getAssetInfo();
    	// Builds a new RefAsset for each call; none and automatic give null.
    	return ((selectedItem == null) || (selectedItem == NULL_ASSET_INFO) || (selectedItem == this.automaticAssetInfo)) ? null
    		: new RefAsset<C>(selectedItem);
    }
    
    public AssetInfo getAssetInfo() {
    	synchronized (this.combo) {
            AssetInfo selectedItem = (AssetInfo)this.combo.getSelectedItem();
            // Maps the sentinel to null, so callers see one value for "no asset".
            return ((selectedItem == NULL_ASSET_INFO) ? null : selectedItem);
    	}
    }
    
    /**
     * Queries the database rather than the combo model and returns the first asset of that type
     * whose name equals assetName, or null.
     */
    public AssetInfo getAssetInfoByNameAndType(String assetName, String assetType) {
		AssetInfo assetInfo = null;

		try {
			synchronized (combo) {
				Collection<AssetInfo> assetInfos = assetContext.getAssetDatabase()
						.listAssetsByType(assetContext, assetType);

				for (AssetInfo info : assetInfos) {
					if (info.getName().equals(assetName)) {
						assetInfo = info;
						break;
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error("An error occurred while retrieving the asset by name and type", e);
		}

		return assetInfo;
	}
    
    //-------------------------------------------------------------------------------------
    // interface AssetContextChangeListener
    //-------------------------------------------------------------------------------------

    public void assetContextChanged(final AssetContext newContext) {
    	synchronized (this.combo) {
	    	// Moves the database registration from the old context to the new one; on the first
	    	// call from the constructor there is no old context.
	    	if (this.assetContext != null)
	    		this.assetContext.getAssetDatabase().removeListener(this.assetContext, this);
	    	this.assetContext = newContext;
	    	this.assetContext.getAssetDatabase().addListener(this.assetContext, this);
	    	// Read before removeAllElements, which clears the selection.
	    	AssetInfo selectedItem = (AssetInfo)this.combo.getSelectedItem();
	    	DefaultComboBoxModel<AssetInfo> model = (DefaultComboBoxModel<AssetInfo>)this.combo.getModel();
	    	model.removeAllElements();
	    	if (this.nullable)
	    		model.addElement(null);
	    	if (this.automaticAssetInfo != null && !this.automaticLast)
	    		model.addElement(this.automaticAssetInfo);
	    	// Example with nullable and the automatic entry first: the model becomes [null,
	    	// automatic, A, B] after sorting.
	    	List<AssetInfo> assetInfos = new ArrayList<AssetInfo>(
	    		this.assetContext.getAssetDatabase().listAssetsByType(this.assetContext, this.types.toArray(new String[this.types.size()])));
	    	Collections.sort(assetInfos, this.comparator);
	    	for (AssetInfo assetInfo : assetInfos)
	    		model.addElement(assetInfo);
	    	// Appended before the restore, which can only select an entry already in the model.
	    	if (this.automaticAssetInfo != null && this.automaticLast)
	    		model.addElement(this.automaticAssetInfo);
	    	// The automatic entry is restored by identity, since it is the same object across
	    	// refills.
	    	if (selectedItem == this.automaticAssetInfo) {
	    		this.combo.setSelectedItem(this.automaticAssetInfo);
	    	} else if ((selectedItem != null) && (selectedItem.getUrl() != null)) {
	    		String url = selectedItem.getUrl();
	    		for (AssetInfo assetInfo : assetInfos) {
	    			if (url.equals(assetInfo.getUrl())) {
	    				this.combo.setSelectedItem(assetInfo);
	    				break;
	    			}
	    		}
	    	}
			// When no earlier selection survives, index 0 is selected; with nullable that is the
			// null entry, which leaves the selection null.
			if ((this.combo.getSelectedItem() == null) && model.getSize() > 0)
				this.combo.setSelectedIndex(0);
    	}
    }
    
    //-------------------------------------------------------------------------------------
    // interface AssetDatabase.Listener
    //-------------------------------------------------------------------------------------

    public void assetAdded(final AssetContext context, final AssetInfo assetInfo) {
		// Events for types this selector does not list are ignored.
		if (!this.types.contains(assetInfo.getType()))
			return;
		synchronized (this.combo) {
			@SuppressWarnings("unchecked")

			DefaultComboBoxModel<AssetInfo> model = (DefaultComboBoxModel<AssetInfo>)this.combo.getModel();
			// Inserts before the first real entry that sorts after the new one, skipping null and
			// automatic entries. If no such entry exists, the asset is appended at the end, before
			// the automatic entry when that is last.
			for (int index = 0; index < model.getSize(); index++) {
				AssetInfo elementAt = model.getElementAt(index);
				if ((elementAt != null) && (elementAt != this.automaticAssetInfo)
					&& this.comparator.compare(elementAt, assetInfo) > 0) {
					model.insertElementAt(assetInfo, index);
					return;
				}
			}
			// Example with model [null, A, C, automatic] and automatic last: adding B inserts at
			// index 2 before C; adding D finds no larger entry and goes in at size minus one,
			// before the automatic entry.
			model.insertElementAt(assetInfo, (this.automaticAssetInfo != null && this.automaticLast) ? model.getSize() - 1 : model.getSize());
		}
	}

	/* (non-Javadoc)
	 * @see com.obvelor.lisa.asset.AssetDatabase.Listener#assetModified(com.obvelor.lisa.asset.AssetContext, com.obvelor.lisa.asset.AssetInfo)
	 */
	public void assetModified(final AssetContext context, final AssetInfo assetInfo) {
		// Types not listed here are ignored.
		if (!this.types.contains(assetInfo.getType()))
			return;
		synchronized (this.combo) {
			// Captured before removal, because DefaultComboBoxModel moves the selection to a
			// neighbouring entry when the selected element is removed.
			AssetInfo selectedItem = (AssetInfo)this.combo.getSelectedItem();

			@SuppressWarnings("unchecked")
			DefaultComboBoxModel<AssetInfo> model = (DefaultComboBoxModel<AssetInfo>)this.combo.getModel();
			for (int index = 0; index < model.getSize(); index++) {
				if ((model.getElementAt(index) != null) && assetInfo.getUrl().equals(model.getElementAt(index).getUrl())) {
					// Only the first entry with a matching URL is removed; null entries are
					// skipped.
					model.removeElementAt(index);
					break;
				}
			}
			// Reinserts at the sorted position, since the name may have changed; the nested lock
			// on the combo is reentrant.
			assetAdded(context, assetInfo);
			// Reselects the new info when the modified asset was selected before, undoing the move
			// made by the removal.
			if ((selectedItem != null) && (selectedItem.getUrl() != null) && selectedItem.getUrl().equals(assetInfo.getUrl()))
				this.combo.setSelectedItem(assetInfo);
		}
	}

	public void assetParameterModified(final AssetContext context, final AssetInfo assetInfo, final AssetInfo parameterAssetInfo) {
        // Handled as a modification of the owning asset, which is removed and reinserted.
        assetModified(context, assetInfo);
	}
	
	public void assetDeleted(final AssetContext context, final AssetInfo assetInfo) {
		if (!this.types.contains(assetInfo.getType()))
			return;
		synchronized (this.combo) {
			
			@SuppressWarnings("unchecked")

			DefaultComboBoxModel<AssetInfo> model = (DefaultComboBoxModel<AssetInfo>)this.combo.getModel();
			// Every entry with a matching URL is removed, not only the first.
			for (int index = 0; index < model.getSize(); index++) {
				if ((model.getElementAt(index) != null) && assetInfo.getUrl().equals(model.getElementAt(index).getUrl())) {

					// Read before removal, because removing the selected element already moves the
					// selection to a neighbour.
					int selectedIndex = this.combo.getSelectedIndex();
					model.removeElementAt(index);
					// When the deleted entry was selected, the selection is reset to index 0,
					// which is the null entry when nullable.
					if ((index == selectedIndex) && model.getSize() > 0)
						this.combo.setSelectedIndex(0);
				}
			}
		}
	}
	
	/**
	 * Sorts by each type's position in types first, then by AssetInfo order. Example with types
	 * [X, Y]: an X asset against a Y asset gives 0 - 1 = -1, so all X assets come first. A type
	 * not in the list gets index -1 and sorts before every listed type.
	 */
	private final Comparator<AssetInfo> comparator = new Comparator<AssetInfo>() {
		public int compare(final AssetInfo o1, final AssetInfo o2) {
			if (!o1.getType().equals(o2.getType())) {
				return (AssetSelector.this.types.indexOf(o1.getType()) - AssetSelector.this.types.indexOf(o2.getType()));
			}
			return o1.compareTo(o2);
		}
	};
	
	/**
	 * One instance renders every cell and the closed combo, so each call resets colors, text and
	 * tooltips.
	 */
	private class MyBasicComboBoxRenderer extends JPanel implements ListCellRenderer<AssetInfo> {
	    
	    private final JLabel nameLabel;
	    private final JLabel typeLabel;
	    /**
	     * Cache key compared by identity; the name and type are recomputed only when a different
	     * object is rendered.
	     */
	    private AssetInfo lastValue;
	    private String cachedName;
	    private String cachedType;
	    private Color listForeground;
	    
	    public MyBasicComboBoxRenderer() {
	        super();
	        this.nameLabel = new MaxPreferredWidthLabel(350);
	        nameLabel.setHorizontalAlignment(SwingConstants.LEADING);
	        this.typeLabel = new MaxPreferredWidthLabel(350);
	        typeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
	        // The type label uses the theme color unless a cell is selected.
	        typeLabel.setForeground(ClientUtils.generalThemeStart);

	        setLayout(new GridBagLayout());

	        // The name column has no horizontal weight, so the type column takes the spare width
	        // and its trailing alignment puts the type text at the right edge.
	        add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, 
	                    GridBagConstraints.BASELINE_LEADING, GridBagConstraints.HORIZONTAL, 
	                    new Insets(0, 0, 0, 4), 0, 0));

	        add(typeLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, 
	                    GridBagConstraints.BASELINE_LEADING, GridBagConstraints.HORIZONTAL, 
	                    new Insets(0, 0, 0, 4), 0, 0));

	        // A disabled renderer greys out both labels.
	        addPropertyChangeListener(new PropertyChangeListener() {
	            public void propertyChange(final PropertyChangeEvent evt) {
	                if ("enabled".equals(evt.getPropertyName())) { //$NON-NLS-1$
	                    Boolean propertyValue = (Boolean)evt.getNewValue();
	                    nameLabel.setEnabled(propertyValue);
	                    typeLabel.setEnabled(propertyValue);
	                }
	            }
	        });
	    }

	    /**
	     * Also fills cachedType, so getType must be called after this for the same value. Example
	     * with types [X, Y]: an X asset shows only its name, while a Y asset shows its name and
	     * its type name.
	     */
	    private String getName(final AssetInfo value) {
	        if (this.lastValue != value) {
	            // The automatic entry gets the localized automatic text and no type.
	            this.cachedName = AUTOMATIC_URL.equals(value.getUrl()) ? ModuleAsset.resources.get("asset.ui.AssetSelector.automatic")
	                : AssetUtils.getAssetName(assetContext, value);
	            this.cachedType = AUTOMATIC_URL.equals(value.getUrl()) ? null
	                :
	                (AssetSelector.this.types.get(0).equals(value.getType())) ? null
	                     : AssetUtils.getAssetTypeName(assetContext, value);
	            this.lastValue = value;
	        }
	        return this.cachedName;
	    }
	    
	    private String getType() {
	        return this.cachedType;
	    }
	    
	    /**
	     * This method is called when setting the foreground,
	     * and set the foreground of the name and types labels.
	     */
	    @Override
		public void setForeground(final Color fg)  {
	        // This can be called during JPanel construction, before the labels exist.
	        if (this.nameLabel != null) {
	            this.nameLabel.setForeground(fg);
	            // The list's normal foreground leaves the type label in the theme color; any other
	            // color, such as the selection color, is applied to both labels.
	            if (this.listForeground != null && this.listForeground.equals(fg))
	                typeLabel.setForeground(ClientUtils.generalThemeStart);
	            else
	                typeLabel.setForeground(fg);
	        }
	        super.setForeground(fg);
	    }

	    /* (non-Javadoc)
	     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	     */
	    public Component getListCellRendererComponent(final JList<? extends AssetInfo> list, final AssetInfo value, final int index,
	            final boolean isSelected, final boolean cellHasFocus) {
	        // Remembered so setForeground can tell the normal list color from other colors.
	        this.listForeground = list.getForeground();
	        if (isSelected) {
	            this.nameLabel.setForeground(list.getSelectionForeground());
	            this.typeLabel.setForeground(list.getSelectionForeground());
	            setBackground(list.getSelectionBackground());
	        } else {
	            this.nameLabel.setForeground(list.getForeground());
	            this.typeLabel.setForeground(ClientUtils.generalThemeStart);
	            setBackground(list.getBackground());
	        }
	        // Except on a Mac, only drop-down cells (index >= 0) paint a background. The closed
	        // combo's cell (index -1) stays transparent.
	        if ((OSUtils.getOperatingSystem() & OSUtils.OS_MAC) == 0)
	            setOpaque(index >= 0);
	        this.nameLabel.setFont(list.getFont());
	        this.typeLabel.setFont(list.getFont());
	            
	        // A null value is the "none" entry and shows the localized none text.
	        this.nameLabel.setText(value != null ? getName(value) : ModuleAsset.resources.get("asset.ui.AssetSelector.none")); //$NON-NLS-1$
	        // Relies on getName having just run for this same value.
	        this.typeLabel.setText(value != null ? getType() : null);

	        // Sets the description on the panel and both labels so hovering anywhere shows it, and
	        // clears all three otherwise so the shared renderer keeps no earlier cell's tooltip.
	        if (value != null && value.getDescription() != null) {
	            AssetEditorUtils.setToolTip(this, value.getDescription());
	            AssetEditorUtils.setToolTip(this.nameLabel, value.getDescription());
	            AssetEditorUtils.setToolTip(this.typeLabel, value.getDescription());
	        } else {
	            AssetEditorUtils.setToolTip(this, null);
	            AssetEditorUtils.setToolTip(this.nameLabel, null);
	            AssetEditorUtils.setToolTip(this.typeLabel, null);
	        }
	        
	        return this;
	    }
	}
	
}
