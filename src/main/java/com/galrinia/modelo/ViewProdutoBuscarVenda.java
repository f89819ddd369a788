/*
 * Read-only JPA mapping of the VIEW_PRODUTOS_BUSCAR_VENDA database view, giving one product row
 * with its prices, stock amounts, flags and sale unit for product search in a sale. Hibernate
 * treats instances as immutable and cacheable, and Lombok @Data generates the accessors, equals
 * and hashCode. Only two values are built in Java rather than read from the view: the id-and-code
 * label and the toString text.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

@Entity
@Immutable
@Table(name = "VIEW_PRODUTOS_BUSCAR_VENDA")
@Cache(usage = CacheConcurrencyStrategy.NONE)
@Cacheable
@Data
public class ViewProdutoBuscarVenda implements Serializable{
        
    @Id
    @Resolvable(formatter = LongFormatter.class)
    @Column(name = "id")
    private Long id;
      
    @Column(name = "codigo")
    private String codigo;
    
    @Column(name = "tipo")
    private String tipo;
    
    @Column(name = "item")
    private String item;
    
    @Column(name = "descricao")
    private String descricao;
    
    @Column(name = "nome_referencia")
    private String nomeReferencia;
    
    @Column(name = "localizacao")
    private String localizacao;
    
    /**
     * The view's marca column holds the brand name and maps here, while the numeric brand id comes
     * from id_marca into the field named marca below.
     */
    @Column(name = "marca")
    private String marcaNome;
            
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "preco_custo", scale = 20, precision = 10)
    private BigDecimal precoCusto = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "preco_venda" , scale=20, precision=10)    
    private BigDecimal precoVenda = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "preco_venda_credito", scale=20, precision=10 )    
    private BigDecimal precoVendaCredito = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "preco_venda_desconto", scale=20, precision=10 )    
    private BigDecimal precoVendaDesconto = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor_minimo_venda", scale=20, precision=10 )    
    private BigDecimal valorMinimoVenda = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "estoque", scale=20, precision=10 )    
    private BigDecimal estoque = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "estoque_minimo", scale=20, precision=10 )    
    private BigDecimal estoqueMinimo = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "estoque_reservado", scale=20, precision=10 )    
    private BigDecimal estoqueReservado = BigDecimal.ZERO;
        
    @Column(name = "ativo")   
    private Boolean ativo = Boolean.FALSE;
    
    @Column(name = "produto_pesavel")   
    private Boolean produtoPesavel = Boolean.FALSE;
        
    @Enumerated(EnumType.STRING)
    @Column(name = "unidade_venda")
    private EUnidadeMedida unidadeVenda;
        
    @Column(name = "id_marca")
    private Long marca;
    
    @Column(name = "id_categoria")
    private Long categoria;
                  
    /**
     * Not a column: the getter ignores this field and always rebuilds the label, so id 15 and
     * codigo "A7" give "15 | A7", and a null id gives "null | A7".
     */
    @Transient
    private String idAndCodigo; 
    public String getIdAndCodigo() {
        return String.valueOf(this.id)
                +" | "+this.codigo;                
    }

    /**
     * Deliberately discards its argument, so the label can only come from id and codigo.
     */
    public void setIdAndCodigo(String idAndCodigo) {       
    }
     
    /**
     * Never filled by JPA; it stays null unless a caller sets it.
     */
    @Transient
    private Produto produto;
    
    @Override
    public String toString() {
        // Price is shown with three decimals using HALF_DOWN, so 12.5 becomes "12.500" and 1.2345
        // becomes "1.234"; a null precoVenda throws NullPointerException here.
        return "CÓD. "+ this.codigo +" - "+ this.descricao 
                +" R$ "+ this.precoVenda.setScale(3, RoundingMode.HALF_DOWN).toString();           
    }    
      
}
