/*
 * Plain data holder that pairs an accountant office's name and national identity with a client's
 * name and national identity. It has no behavior beyond its accessors and toString.
 */
package com.galrinia.integracao.dominio.dto;

public class ConfirmarKeyResponse
{
    private String accountantOfficeName;

    /**
     * Kept as a string, so formatting of the identity number, such as leading zeros or
     * punctuation, stays as set.
     */
    private String accountantOfficeNationalIdentity;

    private String clientName;

    private String clientNationalIdentity;

    public String getAccountantOfficeName()
    {
        return accountantOfficeName;
    }

    public void setAccountantOfficeName(String accountantOfficeName)
    {
        this.accountantOfficeName = accountantOfficeName;
    }

    public String getAccountantOfficeNationalIdentity()
    {
        return accountantOfficeNationalIdentity;
    }

    public void setAccountantOfficeNationalIdentity(
        String accountantOfficeNationalIdentity)
    {
        this.accountantOfficeNationalIdentity = accountantOfficeNationalIdentity;
    }

    public String getClientName()
    {
        return clientName;
    }

    public void setClientName(String clientName)
    {
        this.clientName = clientName;
    }

    public String getClientNationalIdentity()
    {
        return clientNationalIdentity;
    }

    public void setClientNationalIdentity(String clientNationalIdentity)
    {
        this.clientNationalIdentity = clientNationalIdentity;
    }

    @Override
    public String toString() {
        // Values are printed without quotes, so a null field shows as a bare null, unlike the
        // quoted style of the Cosmos data holders.
        return "ConfirmarKeyResponse{" +
                "accountantOfficeName=" + accountantOfficeName +
                ", accountantOfficeNationalIdentity=" + accountantOfficeNationalIdentity +
                ", clientName=" + clientName +
                ", clientNationalIdentity=" + clientNationalIdentity +
                '}';
    }
}
