package com.dallezo.mcms_mo.model;

import android.content.Context;

import java.util.ArrayList;

/**
 * Use as an Anganwadi object
 */
public class Anganwadi {

    private String anganwadiName;
    private String anganwadiId;
    /**
     * The count is kept as text, so callers must parse it before doing arithmetic with it.
     */
    private String motherCount;

    /**
     * Values are stored as given, with no null or format check, and no setters exist, so they stay
     * fixed after construction.
     */
    public Anganwadi(String anganawadiName, String anganwadiId, String motherCount ) {
        this.anganwadiName = anganawadiName;
        this.anganwadiId = anganwadiId;
        this.motherCount = motherCount;
    }

    public String getAnganwadiName() {
        return anganwadiName;
    }

    public String getAnganwadiId() {
        return anganwadiId;
    }

    public String getMotherCount() {
        return motherCount;
    }

    /**
     * Use to generate list of anganwadi data
     */
    public static ArrayList<Anganwadi> createContactsList(Context context) {

        //Use to store of anganwadi data
        ArrayList<Anganwadi> contacts = new ArrayList<Anganwadi>();

        return contacts;
    }

}
