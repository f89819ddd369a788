/*
 * Field names copy the column names, underscores included. No generator is declared, so
 * installed_rank must be set by whoever creates the row, and equality and hashing use it alone.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A row of the schema_version table of the database migrations.
 */
@Entity
@Table(name = "schema_version")
@Getter
@Setter
public class SchemaVersion implements Serializable {

    @Id
    @Column(name = "installed_rank")
    private Integer installed_rank;

    @Column(name = "version")
    private String version;

    @Column(name = "description")
    private String description;

    @Column(name = "type")
    private String type;

    @Column(name = "script")
    private String script;

    /**
     * An Integer, so it may be null or negative.
     */
    @Column(name = "checksum")
    private Integer checksum;

    @Column(name = "installed_by")
    private String installed_by;

    @Column(name = "installed_on")
    private Date installed_on;

    @Column(name = "execution_time")
    private Integer execution_time;

    /**
     * Defaults to FALSE, so an instance built in code reads as unsuccessful until success is set.
     */
    @Column(name = "success")
    private Boolean success = Boolean.FALSE;

    @Override
    public int hashCode() {
        return Objects.hashCode(installed_rank);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(installed_rank, ((SchemaVersion) obj).installed_rank);
    }
}
