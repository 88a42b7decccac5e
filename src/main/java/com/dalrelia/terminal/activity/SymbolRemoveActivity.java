package com.dalrelia.terminal.activity;

/**
 * Lists the quote symbols that are shown (is_visible 'true') and hides a tapped one from the
 * quotes page; the screen itself is SymbolAddActivity's.
 */
public class SymbolRemoveActivity extends SymbolAddActivity {

    @Override
    protected String getListedVisibleValue() {
        return "true";
    }

    @Override
    protected String getNewVisibleValue() {
        return "false";
    }

    @Override
    protected String getScreenTitle() {
        return "Remove Symbol";
    }

    @Override
    protected String getEmptyMessage() {
        return "No Symbol To Remove";
    }
}
