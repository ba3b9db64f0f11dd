package com.obvelor.lisaint.ui;

import com.obvelor.lisa.core.ModuleCore;
import com.obvelor.lisa.test.TestExec;
import com.obvelor.lisaint.CompInfo;
import com.obvelor.lisaint.ExceptionInfo;
import com.obvelor.lisaint.PathfinderSupport;
import com.obvelor.util.StrUtil;
import com.obvelor.util.StreamHelp;
import com.obvelor.util.XMLUtils;
import com.obvelor.util.netbeans.NetBeansEditorPanel;
import com.obvelor.util.netbeans.actions.FormatReadOnlyTextEditorSupport;
import com.obvelor.util.netbeans.actions.ReadOnlyTextFormatter;
import com.obvelor.util.swing.SwingMisc;
import com.obvelor.util.xmltree.DOMTree;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

import org.w3c.dom.Document;

/**
 * Tabbed view of one CompInfo, one tab per aspect. The tabs are built once in setup(), and each
 * setCompInfo call refreshes their contents.
 */
public class CompInfoPanel extends JTabbedPane {
    private static final long serialVersionUID = 1L;

    private BaseInfoPanel base;
    private LogMessagesPanel logs;
    private LisaIntEventsPanel events;
    private SQLInfoPanel sqls;
    private SQLSummaryPanel sqlsumm;

    private NetBeansEditorPanel request;
    private NetBeansEditorPanel response;
    private NetBeansEditorPanel rawXML;
    private JPanel parsedTreePane;
    private DOMTree parsedTree = null;

    private CompInfo comp;
    private TestExec ts;

    public CompInfoPanel() {
        setup();
    }

    /**
     * comp must not be null because display() dereferences it. ts may be null, which keeps the
     * events and SQL tabs and fills them.
     */
    public void setCompInfo(CompInfo comp, TestExec ts) {
        this.comp = comp;
        this.ts = ts;
        display();
    }

    private void setup() {
        // Basic Info panel
        base = new BaseInfoPanel();
        addTab(ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.0"), base);

        // Logs Panel
        logs = new LogMessagesPanel();
        addTab(ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.1"), logs);

        // Events Panel;
        events = new LisaIntEventsPanel();
        addTab(ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.2"), events);

        // SQL Info Panel
        sqls = new SQLInfoPanel();
        addTab(ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.3"), sqls);

        // SQL Summary Panel
        sqlsumm = new SQLSummaryPanel();
        addTab(ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.4"), sqlsumm);

        // Request Info
        request = BaseInfoPanel.makeXMLEditor();
        addTab(ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.5"), request);

        // Response Info
        response = BaseInfoPanel.makeXMLEditor();
        addTab(ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.6"), response);

        // Raw XML Type of Included Data
        rawXML = BaseInfoPanel.makeXMLEditor();
        addTab(ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.7"), rawXML);

        // Parsed Tree Type of Included Data
        parsedTreePane = new JPanel( new BorderLayout() );
        addTab(ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.8"), parsedTreePane);

        addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
            }
        });
    }

    private void display() {
        base.display(comp, ts);
        logs.display(comp, ts);
        // For agent-based runs the events and SQL tabs are removed. Nothing here adds them back,
        // so they stay gone for later calls on this panel.
        if (ts != null && PathfinderSupport.isPathfinderAgentBased(ts)) {
            // indexOfComponent gives -1 once a tab is gone. removeTabAt(-1) would throw, so each
            // removal is guarded.
            if (this.indexOfComponent(events) > -1)
                this.removeTabAt(this.indexOfComponent(events));
            if (this.indexOfComponent(sqls) > -1)
                this.removeTabAt(this.indexOfComponent(sqls));
        }
        else {
            events.display(comp);
            sqls.display(comp);
        }
        sqlsumm.display(comp, ts);

        // put up the request xml
        String req = comp.getRequest();
        // An empty or null request shows a placeholder. Only XML-looking text is pretty-printed,
        // and HTML or other text is shown as it is.
        if (StrUtil.isEmpty(req)) {
            req = ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.9");
        } else if (XMLUtils.looksMoreLikeXMLThanHTML(req)) {
            req = XMLUtils.xmlPrettyFormatter(req);
        }
        request.setText(req);
        request.setCaretPosition(0);

        // put up the response xml
        String resp = makeResponse(comp);
        if (XMLUtils.looksMoreLikeXMLThanHTML(resp)) {
            resp = XMLUtils.xmlPrettyFormatter(resp);
        }
        response.setText(resp);
        response.setCaretPosition(0);

        // if the text isn't XML, then format it so it is still readable and color syntax
        if (!XMLUtils.looksMoreLikeXMLThanHTML(resp)) {
            JTextComponent target = response.getEditorPane();
            FormatReadOnlyTextEditorSupport editorSupport =
                FormatReadOnlyTextEditorSupport.getEditorSupport(target);
            // we do the formatting now since this is a read only editor
            ReadOnlyTextFormatter.doFormatText(target);
            editorSupport.setTextFormatted(true);
        }

        // also set the raw xml version.
        StreamHelp.BufferWriter bw = new StreamHelp.BufferWriter(1024);
        comp.writeXML(bw.getPW());
        String raw = bw.close();
        rawXML.setText(XMLUtils.xmlPrettyFormatter(raw));
        rawXML.setCaretPosition(0);

        // Setup the tree view
        setDOMTreePane(raw);
    }

    /**
     * Builds the tree tab from raw XML. If parsing throws, the tab and the getter hold no tree.
     */
    private void setDOMTreePane(String raw) {
        try {
            parsedTree = new DOMTree( XMLUtils.openXMLDocFromStrBuffer(raw, false) );
        }
        catch (Exception e) {
            // don't display tree or parsed tree
            parsedTree = null;
        }
        // The old scroll pane is cleared so the tab never holds more than one. The repaint is
        // needed because the container changed while it may be on screen.
        parsedTreePane.removeAll();
        JScrollPane DOMScrollPane = new JScrollPane(parsedTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        parsedTreePane.add( DOMScrollPane, BorderLayout.CENTER );
        SwingMisc.repaintContainer(parsedTreePane);
    }

    /**
     * When an exception is recorded, the result is its class and message, then its stack, then a
     * separator, followed by the response or a placeholder if the response is empty. The result is
     * never null.
     */
    private String makeResponse(CompInfo comp) {
        String buff = "";
        if (comp.getException() != null) {
            ExceptionInfo ei = comp.getException();
            buff = ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.10", ei.getClassName(), ei.getMsg());
            buff += ei.getStack();
            buff += ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.11");
        }
        if (StrUtil.isEmpty(comp.getResponse())) {
            buff += ModuleCore.resources.get("autogen.lisaint.ui.CompInfoPanel.str.12");
        } else {
            buff += comp.getResponse();
        }
        return buff;
    }

    /**
     * Return the Parsed/Unparsed DOM Tree object for the View Details panel.
     */
    public DOMTree getIntParsedTree() {
        return parsedTree;
    }

    /**
     * Return null if the intermediate data was not parsed well. Otherwise, return the XML Document.
     */
    public Document getIntXML() {
        Document intXML = null;
        try {
            // This parses the text currently in the raw XML editor, which is the pretty-printed
            // copy and not raw.
            intXML = XMLUtils.openXMLDocFromStrBuffer(rawXML.getText(), false);
        }
        catch (Exception e) {
            // intXML defaults to null
        }
        return intXML;
    }

    /**
     * @return true if the intermediate data raw is being displayed in the
     * view details panel
     */

    public boolean isShowingRawXML() {
        // JTabbedPane hides unselected tabs, so this is true only while that tab is selected and
        // the panel is on screen.
        return rawXML.isShowing();
    }

    public boolean isShowingDOMTree() {
        return parsedTreePane.isShowing();
    }

}
