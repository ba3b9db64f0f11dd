/*
 * Keeps one cached entry (payload, editor, component) per spec and shows the current spec's editor
 * in a grid-bag bar next to a change button that opens a spec menu. Switching specs folds the
 * current editor's edits back into its payload when the editor is valid, then takes the target
 * payload from the cache or from createPayload. It copies parameters across, builds the editor
 * lazily and swaps the component in column 0. isEditorValid, hasChanged, updatePayload and
 * getValue all act on the entry for currentEditorSpec. getComponent must run before any switch,
 * since it creates editorBar and editorGbc, which changeEditor uses.
 */
package com.obvelor.lisa.asset.payload.editor;

import com.obvelor.lisa.asset.AssetContext;
import com.obvelor.lisa.asset.AssetUtils;
import com.obvelor.lisa.asset.ModuleAsset;
import com.obvelor.lisa.asset.payload.EmptyPayload;
import com.obvelor.lisa.asset.payload.Payload;
import com.obvelor.lisa.asset.spec.Spec;
import com.obvelor.lisa.asset.spec.SpecPayload;
import com.obvelor.lisa.asset.ui.AssetEditorUtils;
import com.obvelor.lisa.asset.ui.MutableGridManager;
import com.obvelor.lisa.asset.ui.SpecPayloadEditorPlugin;
import com.obvelor.lisa.gui.ButtonManager;
import com.obvelor.lisa.gui.LisaGuiPanel;
import com.obvelor.lisa.gui.LisaPrefs;
import com.obvelor.lisa.test.LisaException;
import com.obvelor.util.swing.panels.BaselinePanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.IdentityHashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class AbstractVariableCompactEditorPlugin<C> extends AbstractEditorPluginState implements PayloadEditorPluginState.Listener, SpecPayloadEditorPlugin {
	private static final ImageIcon changeIcon = ModuleAsset.resources.getIcon(
			"payload.editor.change.icon"); //$NON-NLS-1$

	private final List<Spec> editorSpecs;
	/**
	 * Keyed by object identity, so two equal but distinct Spec instances get separate entries;
	 * filled lazily through getEntry.
	 */
	private final IdentityHashMap<Spec, EditorEntry<C>> editorEntryMap;
	private final SpecPayload<C> specPayload;
	/**
	 * Set once at construction and never reassigned; hasChanged compares the current entry's
	 * payload against it.
	 */
	private final Payload<? extends C> originalPayload;
	private boolean pro;

	private Spec currentEditorSpec;
	private JPanel editorBar;
	private GridBagConstraints editorGbc;

	public AbstractVariableCompactEditorPlugin(AssetContext assetContext,
			List<Spec> editorSpecs, SpecPayload<C> specPayload,
			Payload<? extends C> payload, Spec editorSpec) {
		super(assetContext);
		this.editorSpecs = editorSpecs;
		this.editorEntryMap = new IdentityHashMap<Spec, EditorEntry<C>>(editorSpecs.size());
		this.specPayload = specPayload;
		this.originalPayload = payload;

		// Store the original payload; its editor is created later. Payloads
		// for other specs are created when switching to them.
		EditorEntry<C> ee = getEntry(editorSpec, true);
		ee.payload = payload;
		this.currentEditorSpec = editorSpec;
		// The preference is only the initial value; setPro overrides it, and changeEditor passes
		// it to each editor it builds.
		this.pro = LisaPrefs.getBool("nxws.showadvanced", false);
	}

	/**
	 * Stub for subclassed spec's to handle creating an appropriate payload from a payload spec
	 * when switching associated editor plugins.
	 * 
	 * @param assetContext the context
	 * @param editorSpec the current editorSpec
	 * @return a new payload edit with data from the editorSpec specific to that editor plugin
	 * @throws LisaException if the payload cannot be created
	 */
	protected abstract Payload<? extends C> createPayload(AssetContext assetContext, Spec editorSpec) throws LisaException;
	
	/**
	 * Stub for subclassed spec's to create an editor plugin given a context, payload and spec.
	 */
	protected abstract PayloadEditorPlugin createEditorPlugin(AssetContext context, Payload<? extends C> payload, Spec useSpec);

	/**
	 * Called by changeEditor when leaving a spec whose editor reports valid; the returned payload
	 * replaces that entry's cached payload.
	 */
	protected abstract Payload<? extends C> updatePayload(AssetContext context, Payload<? extends C> payload, PayloadEditorPlugin pep, Spec spec);
	
	/**
	 * Called at the end of the public updatePayload with the current entry's payload.
	 */
	protected abstract void savePayload(AssetContext context, SpecPayload<C> specPayload, Payload<? extends C> payload);
	
	public void setPro(boolean pro) {
		this.pro = pro;

		// Only editors already built receive the new value; editors built later get it in
		// changeEditor.
		for (EditorEntry<C> entry : editorEntryMap.values()) {
			if (entry.editor instanceof SpecPayloadEditorPlugin) {
				((SpecPayloadEditorPlugin)entry.editor).setPro(pro);
			}
		}
	}

	public SpecPayload<C> getSpecPayload() {
		return specPayload;
	}

	public JComponent getOuterControl(boolean hasBg) {
		return getComponent();
	}

	public void addToGrid(MutableGridManager gm) {
		// unused
	}

	protected JComponent getComponent() {
		// The bar is built once and cached; later calls return it unchanged.
		if (editorBar != null) {
			return editorBar;
		}

		editorBar = new BaselinePanel(new GridBagLayout());
		// Column 0 has full weight and holds whichever editor is active; the button is added in
		// column 1 with zero weight, so it keeps its preferred size at the trailing edge.
		editorGbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.BASELINE_LEADING, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

		// registerChange is false, so showing the initial editor does not fire a change to
		// listeners.
		changeEditor(currentEditorSpec, false);
		final AbstractButton changeButton = ButtonManager.makeIconButton(ModuleAsset.resources.get("autogen.asset.payload.editor.AbstractVariableCompactEditorPlugin.str.0"),
				changeIcon, "changeEditor"); //$NON-NLS-1$ //$NON-NLS-0$
		editorBar.add(changeButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.BASELINE_TRAILING, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		changeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AssetEditorUtils.showSpecMenu(assetContext, changeButton, new AssetEditorUtils.SpecSelectAction<Spec>() {
					public void specSelected(AssetContext ctx, Spec entry) {
						changeEditor(entry, true);
					}
				}, editorSpecs, currentEditorSpec);
			}
		});

		// Applies the enabled state to every built component, including hidden ones, so a
		// component shown by a later switch already has the same state.
		editorBar.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if ("enabled".equals(evt.getPropertyName())) { //$NON-NLS-1$
					Boolean enabled = (Boolean)evt.getNewValue();
					for (EditorEntry<C> entry : editorEntryMap.values()) {
						if (entry.editorComponent != null) {
							entry.editorComponent.setEnabled(enabled);
						}
					}
					changeButton.setEnabled(enabled);
				}
			}
		});

		return editorBar;
	}

	/**
	 * Needs editorBar and editorGbc to exist, so it is only reached through getComponent or the
	 * change button it creates.
	 */
	private void changeEditor(Spec editorSpec, boolean registerChange) {
		Payload<? extends C> originalPayload = null;
		if (currentEditorSpec != null) {
			EditorEntry<C> entry = getEntry(currentEditorSpec, false);
			if (entry != null) {
				// isEditorValid returns null when the editor is valid; only then are its edits
				// written back into the cached payload.
				if (entry.editor != null && entry.editor.isEditorValid() == null) {
					entry.payload = updatePayload(assetContext, entry.payload, entry.editor, currentEditorSpec);
				}
				if (entry.editorComponent != null) {
					editorBar.remove(entry.editorComponent);
				}
				// This local shadows the field and holds the spec being left's payload, used below
				// as the source for copying parameters.
				originalPayload = entry.payload;
			}
		}

		EditorEntry<C> entry = getEntry(editorSpec, true);
		if (entry.payload == null) {
			try {
				entry.payload = createPayload(assetContext, editorSpec);
			} catch (LisaException e) {
				LisaGuiPanel.errorMsg(editorBar, ModuleAsset.resources.get("autogen.asset.payload.editor.AbstractVariableCompactEditorPlugin.str.1"),
						e.getMessage(), e);
				// On failure currentEditorSpec stays on the previous spec, its component goes back
				// and no change is fired.
				EditorEntry<C> current = getEntry(currentEditorSpec, false);
				if (current != null && current.editorComponent != null) {
					editorBar.add(current.editorComponent, editorGbc);
				}
				return;
			}
		}

		// Copy the parameters of the previous payload to the new payload
		// if supported; when copied, the editor is rebuilt.
		if (originalPayload != null) {
			// When parameters were copied, any cached editor and component would show stale data,
			// so both are cleared to be rebuilt below. Example: switching A to B and back to A
			// reuses A's editor only if this copy returns false.
			if (AssetUtils.copyPayloadParameters(assetContext, originalPayload, entry.payload)) {
				entry.editor = null;
				entry.editorComponent = null;
			}
		}

		if (entry.editor == null) {
			entry.editor = createEditorPlugin(assetContext, entry.payload, editorSpec);
			if (entry.editor instanceof SpecPayloadEditorPlugin) {
				((SpecPayloadEditorPlugin)entry.editor).setPro(pro);
			}
			if (entry.editor instanceof AbstractNoncompactEditorPlugin) {
				((AbstractNoncompactEditorPlugin)entry.editor).setTitle(specPayload.getName());
			}
			// Editors are only subscribed when this plugin already has listeners;
			// registerFireChange subscribes every existing editor later.
			if (hasListeners() && entry.editor instanceof PayloadEditorPluginState) {
				((PayloadEditorPluginState)entry.editor).addListener(this);
			}
		}

		if (entry.editorComponent == null) {
			entry.editorComponent = entry.editor.getComponent(true);
		}
		// The same constraints are reused, so the new component takes column 0, where the removed
		// one was.
		editorBar.add(entry.editorComponent, editorGbc);
		// Set only after the new component is in place; the early return on a createPayload
		// failure leaves it on the previous spec.
		currentEditorSpec = editorSpec;
		editorBar.revalidate();
		editorBar.repaint();

		if (registerChange) {
			fireChange();
		}
	}

	public String isEditorValid() {
		EditorEntry<C> entry = getEntry(currentEditorSpec, false);
		return entry != null && entry.editor != null ? entry.editor.isEditorValid() : null;
	}

	public boolean hasChanged() {
		EditorEntry<C> entry = getEntry(currentEditorSpec, false);
		// True if the nested editor reports changes or the payload differs from the original. An
		// empty EmptyPayload counts the same as null: a null original with an empty current
		// payload gives false.
		return entry != null && ((entry.editor != null && entry.editor.hasChanged()) ||
				(isEmpty(entry.payload) ? !isEmpty(originalPayload) : !entry.payload.equals(originalPayload)));
	}

	private static boolean isEmpty(Payload< ? > payload) {
		return payload == null || (payload instanceof EmptyPayload && ((EmptyPayload)payload).isEmpty());
	}
	
	public void updatePayload() {
		EditorEntry<C> entry = getEntry(currentEditorSpec, false);
		if (entry != null && entry.editor != null) {
			// Compared by reference: if the nested editor's updatePayload replaced specPayload's
			// value, the entry adopts the new object before savePayload stores it.
			Payload<? extends C> prevPayload = specPayload.getValue();
			entry.editor.updatePayload();
			if (prevPayload != specPayload.getValue()) {
				entry.payload = specPayload.getValue();
			}
			savePayload(assetContext, specPayload, entry.payload);
		}
	}
	
	public Object getValue() {
		Object returnVal = null;
		EditorEntry<C> entry = getEntry(currentEditorSpec, false);
		if (entry != null && (entry.editor instanceof PayloadEditorPluginState)){
			returnVal = ((PayloadEditorPluginState)entry.editor).getValue();
		}
		return returnVal;
	}
	
	protected void registerFireChange() {
		for (EditorEntry< ? > entry : editorEntryMap.values()) {
			if (entry.editor instanceof PayloadEditorPluginState) {
				((PayloadEditorPluginState)entry.editor).addListener(this);
			}
		}
	}

	/**
	 * Forwards a change from a nested editor to this plugin's listeners via
	 * {@link #fireChange(Object, Object)}.
	 */
	public void valueChanged(Object source, Object newValue) {
		fireChange(source, newValue);
	}

	/**
	 * With create false, an unseen spec gives null, which is why the callers check the result for
	 * null.
	 */
	private EditorEntry<C> getEntry(Spec spec, boolean create) {
		EditorEntry<C> entry = editorEntryMap.get(spec);
		if (entry == null && create) {
			entry = new EditorEntry<C>();
			editorEntryMap.put(spec, entry);
		}
		return entry;
	}

	/**
	 * Cache for one spec; editor and editorComponent stay null until the spec is first shown, and
	 * both are reset together when parameters are copied in.
	 */
	private class EditorEntry<C> {
		private Payload<? extends C> payload;
		private PayloadEditorPlugin editor;
		private JComponent editorComponent;

		public String toString() {
			return payload.toString();
		}
	}
}
