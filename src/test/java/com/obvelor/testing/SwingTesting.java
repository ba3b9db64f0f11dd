/*
 * Helpers for Swing tests that show a component in a frame, find components by walking the
 * windows' component trees, and wait for the event queue. show and find call settle so that work
 * posted to the queue runs before they return or search again. find keeps trying until a match
 * shows up or its rounds run out, and dialogWith builds on find. Each method turns interrupts and
 * errors on the event thread into AssertionError so that a test fails.
 */
package com.obvelor.testing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Finds components in what is on screen, and waits for the event queue and for dialogs.
 */
public final class SwingTesting {
    private SwingTesting() {
    }

    public static JFrame show(JComponent content, int width, int height) {
        JFrame frame = new JFrame("test");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(content);
        frame.setSize(width, height);
        frame.setVisible(true);
        // Settling after setVisible lets the layout and painting that showing posts run before the
        // caller looks at the frame.
        settle();
        return frame;
    }

    /** Lets the event queue run what is posted to it. */
    public static void settle() {
        try {
            // Each invokeAndWait returns only once the events queued ahead of it have run. The
            // three rounds with 50 ms sleeps catch events that earlier ones post, so a call takes
            // at least about 150 ms.
            for (int i = 0; i < 3; i++) {
                SwingUtilities.invokeAndWait(() -> { });
                Thread.sleep(50);
            }
        } catch (InterruptedException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }

    public static <T> List<T> findAll(Component root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        collect(root, type, test, found);
        return found;
    }

    /** The one matching component among all the windows that are showing. */
    public static <T> T find(Class<T> type, Predicate<T> test) {
        // Fifty rounds, each ending in a settle of at least 150 ms, mean a component that never
        // appears fails the test after roughly 7.5 seconds or more. A match that exists returns at
        // once: the first one in depth-first order, from the first showing window that has any.
        for (int tries = 0; tries < 50; tries++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing()) {
                    List<T> found = findAll(window, type, test);
                    if (!found.isEmpty()) {
                        return found.get(0);
                    }
                }
            }
            settle();
        }
        throw new AssertionError("no " + type.getSimpleName() + " is showing");
    }

    /** Waits for a modal dialog that holds the given kind of component, and returns it. */
    public static JDialog dialogWith(Class<?> content) {
        // The predicate matches any JDialog whose tree holds a component of the given type, the
        // dialog itself included.
        return find(JDialog.class, d -> !findAll(d, content, c -> true).isEmpty());
    }

    public static void onEdt(Runnable r) {
        try {
            // An exception thrown by r comes back wrapped in InvocationTargetException and is kept
            // as the AssertionError's cause.
            SwingUtilities.invokeAndWait(r);
        } catch (InterruptedException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }

    private static <T> void collect(Component c, Class<T> type, Predicate<T> test, List<T> found) {
        // The node is tested before its children, so found lists matches in depth-first pre-order,
        // which is what find relies on for its first match.
        if (type.isInstance(c) && test.test(type.cast(c))) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, test, found);
            }
        }
    }
}
