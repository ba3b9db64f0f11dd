package com.obvelor.lisaint.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvelor.lisa.test.TestExec;
import com.obvelor.lisaint.CompInfo;
import com.obvelor.lisaint.ExceptionInfo;
import com.obvelor.lisaint.PathfinderSupport;
import com.obvelor.util.ViewJSONResultsUtils;
import com.obvelor.util.netbeans.NetBeansEditorPanel;

import org.junit.Test;

public class CompInfoPanelTest {
    private static final String JSON = "{\"status\":\"ok\",\"items\":[1,2]}";
    private static final String JSON_FORMATTED = ViewJSONResultsUtils.formatJSON(JSON);

    private static NetBeansEditorPanel tab(CompInfoPanel panel, String title) {
        return (NetBeansEditorPanel) panel.getComponentAt(panel.indexOfTab(title));
    }

    private static CompInfo order() {
        CompInfo comp = new CompInfo("OrderService");
        comp.setRequest("<order><id>7</id></order>");
        comp.setResponse(JSON);
        comp.addEvent("EJB call");
        comp.addSqlStatement("select * from orders");
        return comp;
    }

    @Test
    public void showsWhatAComponentReported() {
        CompInfoPanel panel = new CompInfoPanel();
        panel.setCompInfo(order(), null);
        assertEquals("<order>\n  <id>7</id>\n</order>", tab(panel, "Request").getText());
        assertEquals(JSON_FORMATTED, tab(panel, "Response").getText());
        assertTrue(tab(panel, "Raw XML").getText().contains("\n  <SQL>select * from orders</SQL>"));
        assertEquals("EJB call", panel.getIntXML().getElementsByTagName("Event").item(0).getTextContent());
        assertEquals("CompInfo name=\"OrderService\"", panel.getIntParsedTree().getModel().getRoot().toString());
    }

    @Test
    public void exceptionStandsAboveTheResponse() {
        CompInfo comp = order();
        comp.setException(new ExceptionInfo("java.sql.SQLException", "timeout", "\tat Dao.find(Dao.java:9)"));
        CompInfoPanel panel = new CompInfoPanel();
        panel.setCompInfo(comp, new TestExec());
        assertEquals("Exception: java.sql.SQLException\nMessage: timeout\n\tat Dao.find(Dao.java:9)\n"
                + "----------------------------------------\n" + JSON_FORMATTED, tab(panel, "Response").getText());
        assertEquals("timeout", panel.getIntXML().getElementsByTagName("Exception").item(0)
                .getAttributes().getNamedItem("msg").getNodeValue());
    }

    @Test
    public void emptyTextShowsPlaceholdersAndOtherTextStaysAsItIs() {
        CompInfoPanel panel = new CompInfoPanel();
        panel.setCompInfo(new CompInfo("Empty"), null);
        assertEquals("(no request)", tab(panel, "Request").getText());
        assertEquals("(no response)", tab(panel, "Response").getText());
        CompInfo comp = new CompInfo("Web");
        comp.setRequest("<html><body>hi</body></html>");
        comp.setResponse("<reply><a>1</a></reply>");
        panel.setCompInfo(comp, null);
        assertEquals("<html><body>hi</body></html>", tab(panel, "Request").getText());
        assertEquals("<reply>\n  <a>1</a>\n</reply>", tab(panel, "Response").getText());
    }

    @Test
    public void agentBasedRunsDropTheEventsAndSqlInfoTabs() {
        CompInfoPanel panel = new CompInfoPanel();
        panel.setCompInfo(order(), new TestExec());
        assertNotEquals(-1, panel.indexOfTab("Events"));
        TestExec agentBased = new TestExec();
        agentBased.setStateValue(PathfinderSupport.PROP_AGENT_BASED, Boolean.TRUE, false);
        panel.setCompInfo(order(), agentBased);
        panel.setCompInfo(order(), agentBased);
        assertEquals(-1, panel.indexOfTab("Events"));
        assertEquals(-1, panel.indexOfTab("SQL Info"));
        assertEquals(7, panel.getTabCount());
    }

    @Test
    public void badRawXmlGivesNoDocumentAndNoTree() {
        CompInfoPanel panel = new CompInfoPanel();
        assertNull(panel.getIntXML());
        panel.setCompInfo(order(), null);
        CompInfo bell = new CompInfo("Bell");
        bell.setResponse("ring\u0007");
        panel.setCompInfo(bell, null);
        assertNull(panel.getIntXML());
        assertNull(panel.getIntParsedTree());
    }
}
