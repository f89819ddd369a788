/*
 * Response of JunoWS.pixKey: the created key, creation and ownership timestamps, and a list of
 * Link entries. links starts as an empty list, so getLinks returns a list rather than null until
 * setLinks replaces it. The setter stores the given list itself, so later changes to that list
 * show here.
 */
package com.galrinia.integracao.juno.dto;

import java.util.ArrayList;
import java.util.List;

public class pixKeysResponse {
    private String key;
    /**
     * Both timestamps are kept as raw text; nothing here parses them.
     */
    private String creationDateTime;
    private String ownershipDateTime;
    private List<Link> links = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCreationDateTime() {
        return creationDateTime;
    }

    public void setCreationDateTime(String creationDateTime) {
        this.creationDateTime = creationDateTime;
    }

    public String getOwnershipDateTime() {
        return ownershipDateTime;
    }

    public void setOwnershipDateTime(String ownershipDateTime) {
        this.ownershipDateTime = ownershipDateTime;
    }

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    @Override
    public String toString() {
        return "pixKeysResponse{" +
                "key='" + key + '\'' +
                ", creationDateTime='" + creationDateTime + '\'' +
                ", ownershipDateTime='" + ownershipDateTime + '\'' +
                ", links=" + links +
                '}';
    }
}
