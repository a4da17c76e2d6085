/*
 * Adds nothing to BaseActivity; subclasses get only its ActivityStack tracking.
 */
package com.lorrera.master20.ui.activity;

public class BaseToolbarActivity extends BaseActivity {
}
