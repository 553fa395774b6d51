/*
 * Stand-in for ScreensActivity of the by.vkatz library, which can't be had here: written from the
 * app's calls, with only the members that it uses.
 */
package by.vkatz.screens;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

/** Shows one Screen at a time in a container and keeps the screens left behind as history. */
public abstract class ScreensActivity extends Activity {

    /** The kind of transaction that runs: New for go, Transit while clearHistory unwinds, Back. */
    public enum TransactionType { New, Transit, Back }

    private int container;
    private TransactionType transactionType = TransactionType.New;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected abstract void init();

    public void init(int layout, int container) {
        setContentView(layout);
        this.container = container;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void go(Screen screen) {
        go(screen, true);
    }

    /** Shows screen; with history the screen it leaves is kept, so Back returns to it. */
    public void go(Screen screen, boolean history) {
        transactionType = TransactionType.New;
        FragmentTransaction transaction = getFragmentManager().beginTransaction().replace(container, screen);
        if (history) transaction.addToBackStack(null);
        transaction.commit();
        getFragmentManager().executePendingTransactions();
    }

    /** Unwinds the history back to the first screen. */
    public void clearHistory() {
        transactionType = TransactionType.Transit;
        getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onBackPressed() {
        Screen screen = (Screen) getFragmentManager().findFragmentById(container);
        if (screen != null && screen.onBackPressed()) return;
        transactionType = TransactionType.Back;
        if (!getFragmentManager().popBackStackImmediate()) super.onBackPressed();
    }
}
