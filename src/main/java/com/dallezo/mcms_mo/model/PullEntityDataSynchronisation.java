/*
 * Holds one sync record, pairing an id with a table name and its last sync time, all fixed at
 * construction.
 */
package com.dallezo.mcms_mo.model;

/**
 * Used to create object of entity
 */
public class PullEntityDataSynchronisation {

    private String tableName;
    private String lastUpdatedOn;
    private int id;

    /**
     * entityName becomes the table name and syncTime the last-updated value; nothing can change
     * them afterwards.
     */
    public PullEntityDataSynchronisation(int id, String entityName, String syncTime) {
        this.tableName = entityName;
        this.id = id;
        this.lastUpdatedOn = syncTime;
    }

    public String getTableName() {
        return tableName;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public int getId() {
        return id;
    }

}
