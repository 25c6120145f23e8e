// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.cardentry;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.PullRefreshListener;

public class CardEntry extends EntryGrid {
    private final List<PullRefreshListener> pullRefreshListeners = new ArrayList<>();
    private final List<Runnable> scrollToEndListeners = new ArrayList<>();

    public CardEntry(String key, IFormView view) { super(key, view); }

    public void addPullRefreshlisteners(PullRefreshListener l) { pullRefreshListeners.add(l); }

    public List<PullRefreshListener> getPullRefreshListeners() { return pullRefreshListeners; }

    /** Run when the user scrolls to the end of the cards. */
    public void addScrollToEndListener(Runnable l) { scrollToEndListeners.add(l); }

    public List<Runnable> getScrollToEndListeners() { return scrollToEndListeners; }
}
