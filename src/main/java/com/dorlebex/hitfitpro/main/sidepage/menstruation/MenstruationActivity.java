package com.dorlebex.hitfitpro.main.sidepage.menstruation;

/**
 * The cycle screen for watches without the women's health setting: the same form, kept on the
 * phone only. Saving stores the record; nothing is pushed to the watch.
 */
public class MenstruationActivity extends MenstruationHTActivity {

    @Override
    void saveConfig() {
        syncRecord();
    }
}
