/*
 * Carries both a charge request and the Juno answer. The constructor fills the request fields,
 * while id, code, link, payNumber, status, pix and payments are left for the answer to fill.
 * dueDate is written as yyyy-MM-dd by JunoCustonEncoder.
 */
package com.galrinia.integracao.juno.dto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Charge {

    private String pixKey;
    private Boolean pixIncludeImage;
    private String description;
    private List<String> references;
    private BigDecimal totalAmount;
    private BigDecimal amount;
    private LocalDate dueDate;
    private Integer installments;
    private Integer maxOverdueDays;
    private Integer fine;
    private Integer interest;
    private String discountAmount;
    private Integer discountDays;
    private List<String> paymentTypes;
    private Boolean paymentAdvance;
    private String feeSchemaToken;
    private List<Split> split;
    private String id;
    private Integer code;
    private String link;
    private String payNumber;
    private String status;
    private Pix pix;
    /**
     * Starts as an empty list, so a charge whose answer has no payments field still gives an empty
     * list.
     */
    private List<Payment> payments = new ArrayList<>();

    /**
     * Leaves every field null except payments.
     */
    public Charge() {
    }

    /**
     * The int and boolean parameters are boxed, so those fields are never null on a charge built
     * here; discountAmount is passed as text.
     */
    public Charge(String pixKey, boolean pixIncludeImage, String description, List<String> references, BigDecimal totalAmount,
                  BigDecimal amount, LocalDate dueDate, int installments, int maxOverdueDays, int fine, int interest,
                  String discountAmount, int discountDays, List<String> paymentTypes, boolean paymentAdvance,
                  String feeSchemaToken, List<Split> split) {
        this.pixKey = pixKey;
        this.pixIncludeImage = pixIncludeImage;
        this.description = description;
        this.references = references;
        this.totalAmount = totalAmount;
        this.amount = amount;
        this.dueDate = dueDate;
        this.installments = installments;
        this.maxOverdueDays = maxOverdueDays;
        this.fine = fine;
        this.interest = interest;
        this.discountAmount = discountAmount;
        this.discountDays = discountDays;
        this.paymentTypes = paymentTypes;
        this.paymentAdvance = paymentAdvance;
        this.feeSchemaToken = feeSchemaToken;
        this.split = split;
    }
}
