/*
 * Maps a nome to table os_marca under a sequence id, with equals and hashCode on that id only.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "os_marca")
@Getter
@Setter
public class OsMarca implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    /**
     * No uniqueness or length check here, so two rows may share a nome.
     */
    @Column(name = "nome")
    private String nome;

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equal ids and exact class give equality; unsaved objects with null id all equal each
        // other.
        return Objects.equals(id, ((OsMarca) obj).id);
    }
}
