package com.galrinia.integracao.poscontrole.dto;

import com.google.gson.annotations.SerializedName;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A sale read from POS Controle. data and valor are not sent by the API: validar fills them for the
 * import screen's table.
 */
@Getter
@Setter
public class Sale {

    @SerializedName("SaleID")
    private String saleID;
    @SerializedName("UsersID")
    private String usersID;
    @SerializedName("Identificador")
    private String identificador;
    @SerializedName("CpfCnpj")
    private String cpfCnpj;
    @SerializedName("DatetimeSale")
    private LocalDateTime datetimeSale;
    @SerializedName("SaleItems")
    private List<SaleItem> saleItems = new ArrayList<>();
    @SerializedName("SalePaymentType")
    private List<SalePaymentType> salePaymentType = new ArrayList<>();

    private transient String data;
    private transient BigDecimal valor;

    /** Sum of the items before their discounts. */
    public BigDecimal total() {
        BigDecimal total = BigDecimal.ZERO;
        for (SaleItem item : saleItems) {
            total = total.add(CampoUtil.DF2Extado(item.getAmntTotal()));
            if (item.getDiscount() != null) {
                total = total.add(CampoUtil.DF2Extado(item.getDiscount()));
            }
        }
        return total;
    }

    /** Sum of the items after their discounts. */
    public BigDecimal totalLiquido() {
        BigDecimal total = BigDecimal.ZERO;
        for (SaleItem item : saleItems) {
            total = total.add(CampoUtil.DF2Extado(item.getAmntTotal()));
        }
        return total;
    }

    /** Fills the table's date and total from the sale's own fields. */
    public void validar() {
        if (saleItems == null) {
            saleItems = new ArrayList<>();
        }
        if (salePaymentType == null) {
            salePaymentType = new ArrayList<>();
        }
        data = datetimeSale == null ? "" : datetimeSale.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
        valor = totalLiquido();
    }
}
