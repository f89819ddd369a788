/*
 * Shows the percentage figures recorded on a Venda in an undecorated dialog: its id, date, seller
 * username, and the product, service, overall and per-payment percentage values. getInstancia
 * keeps one dialog in a static field and builds it on first use. The constructor lays out the
 * labels through initComponents and sends both Escape and the window-closing event to
 * fecharFormulario, which clears that field and disposes the dialog. The value labels are static,
 * so setarDadosDaVenda writes into the most recently constructed dialog and needs a construction
 * first. Nothing here calls setVisible, so showing the dialog is left to the caller.
 */
package com.galrinia.formulario.util;

import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.towel.time.DateUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormPorcentagemVenda extends javax.swing.JDialog {

	
	private javax.swing.JDialog janela;	
	/**
	 * Cache read by getInstancia; fecharFormulario sets it back to null so the next call builds a
	 * fresh dialog instead of returning a disposed one.
	 */
	private static FormPorcentagemVenda formPorcentagemVenda;

	private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    /**
     * The value labels are static, so every construction replaces them and a dialog built later
     * takes over what setarDadosDaVenda writes. Before the first construction they are null.
     */
    private static javax.swing.JLabel txtCodigo;
    private static javax.swing.JLabel txtDataVenda;
    private static javax.swing.JLabel txtDescricaoVenda;
    private static javax.swing.JLabel txtPorcentagemGeral;
    private static javax.swing.JLabel txtPorcentagemPagamento;
    private static javax.swing.JLabel txtPorcentagemProduto;
    private static javax.swing.JLabel txtProcentagemServicos;
    private static javax.swing.JLabel txtUnidadeFederativa1;
    private static javax.swing.JLabel txtUsuarioVendedor;

	
    
    public FormPorcentagemVenda() {    	
    	
        // initComponents runs first so the labels exist and the dialog is packed before the icon
        // and the close handlers are attached.
        initComponents();
        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        // The dialog is undecorated (see initComponents), so it has no title-bar close button, and
        // Escape is the keyboard way to close it.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW lets Escape fire whichever component inside the dialog has focus.
        // The "ESCAPE" string links this input map entry to the action map entry on the next line,
        // so both must match.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // A windowClosing event also goes through fecharFormulario, so the cached instance is
        // cleared rather than left pointing at a disposed dialog. The DISPOSE_ON_CLOSE default
        // close operation then disposes the dialog as well.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
    	
    }
    
    /**
     * Lazily creates the dialog on the first call and returns that same object until
     * fecharFormulario clears the field.
     */
    public static FormPorcentagemVenda getInstancia(){
                
        if ( formPorcentagemVenda == null ){
            formPorcentagemVenda = new FormPorcentagemVenda();
        }
        
        return formPorcentagemVenda;
        
    }
    
    /**
     * Builds the panel with AbsoluteLayout, where each AbsoluteConstraints gives x, y, width and
     * height, and -1 means the preferred height. Captions sit at x 20 with width 130 and are
     * right-aligned, so they end at x 150, where the value labels start. Rows step down 15 pixels,
     * from y 10 for the code to y 115 for the seller.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        txtCodigo = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtDescricaoVenda = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtDataVenda = new javax.swing.JLabel();
        txtPorcentagemProduto = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        txtProcentagemServicos = new javax.swing.JLabel();
        txtPorcentagemGeral = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        txtPorcentagemPagamento = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        txtUsuarioVendedor = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        txtUnidadeFederativa1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Porcentagem Venda");
        // Undecorated means the platform draws no title bar or frame; the black line border on
        // jPanel1 outlines the window instead.
        setUndecorated(true);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The text set on each value label here is shown until setarDadosDaVenda replaces it.
        txtCodigo.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        txtCodigo.setText("1");
        jPanel1.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 10, 380, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText("Código : ");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 130, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel3.setText("Descrição da venda : ");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 25, 130, -1));

        // setarDadosDaVenda never sets this label, so it keeps the text assigned here.
        txtDescricaoVenda.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        txtDescricaoVenda.setText("CONSUMIDOR");
        jPanel1.add(txtDescricaoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 25, 310, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel5.setText("Data da venda : ");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, 130, -1));

        txtDataVenda.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        txtDataVenda.setText("31/12/2019");
        jPanel1.add(txtDataVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 40, 310, -1));

        txtPorcentagemProduto.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        txtPorcentagemProduto.setForeground(new java.awt.Color(0, 102, 51));
        txtPorcentagemProduto.setText("0,00");
        jPanel1.add(txtPorcentagemProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 55, 310, -1));

        jLabel8.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(0, 102, 0));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel8.setText("Valor % de produtos : ");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 55, 130, -1));

        jLabel9.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(0, 0, 153));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel9.setText("Valor % de serviços : ");
        jPanel1.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 70, 130, -1));

        txtProcentagemServicos.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        txtProcentagemServicos.setForeground(new java.awt.Color(0, 0, 153));
        txtProcentagemServicos.setText("0,00");
        jPanel1.add(txtProcentagemServicos, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 70, 310, -1));

        txtPorcentagemGeral.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        txtPorcentagemGeral.setForeground(new java.awt.Color(204, 0, 51));
        txtPorcentagemGeral.setText("0,00");
        jPanel1.add(txtPorcentagemGeral, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 85, 310, -1));

        jLabel12.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); // NOI18N
        jLabel12.setForeground(new java.awt.Color(204, 0, 51));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel12.setText("Valor % geral : ");
        jPanel1.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 85, 130, -1));

        jLabel13.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); // NOI18N
        jLabel13.setForeground(new java.awt.Color(153, 0, 153));
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel13.setText("Valor % por pagamento : ");
        // This caption is longer, so it starts at x 0 with width 150. Its right edge still lands
        // at x 150, in line with the others (20 + 130).
        jPanel1.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 150, -1));

        txtPorcentagemPagamento.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        txtPorcentagemPagamento.setForeground(new java.awt.Color(153, 0, 153));
        txtPorcentagemPagamento.setText("0,00");
        jPanel1.add(txtPorcentagemPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 100, 310, -1));

        jLabel15.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel15.setText("Usuário/Vendedor : ");
        jPanel1.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 115, 130, -1));

        txtUsuarioVendedor.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        txtUsuarioVendedor.setText("ADMIN");
        jPanel1.add(txtUsuarioVendedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 115, 310, -1));

        jLabel28.setFont(new java.awt.Font("Tahoma Cn", 0, 12)); // NOI18N
        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // jLabel28 has no text. Together with txtUnidadeFederativa1 it is placed at y 220 with a
        // fixed height of 10, well below the last row at y 115, and neither is filled anywhere in
        // this class.
        jPanel1.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 220, 130, 10));

        txtUnidadeFederativa1.setFont(new java.awt.Font("Tahoma Cn", 1, 12)); // NOI18N
        jPanel1.add(txtUnidadeFederativa1, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 220, 520, 10));

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the panel's preferred size; no explicit size is set.
        pack();
    }
    
    /**
     * Copies a Venda's values into the static labels; being static, it can be called without
     * holding the instance. It throws a NullPointerException if no dialog has been constructed
     * yet, or if venda, its id or its usuario is null. The four percentage values are formatted
     * through CampoUtil.converteBigDecimal3String.
     */
    public static void setarDadosDaVenda(Venda venda){
    	
    	txtCodigo.setText(venda.getId().toString());        
        txtProcentagemServicos.setText(CampoUtil.converteBigDecimal3String(venda.getValorPorcentagemVendaProdutoSoServico()));
        txtPorcentagemPagamento.setText(CampoUtil.converteBigDecimal3String(venda.getValorPorcentagemVendaPorPagamento()));        
        // The date is shown with dashes and a 24-hour time with seconds, so a sale at half past
        // two in the afternoon ends in 14:30:00.
        txtDataVenda.setText(DateUtils.format(venda.getDtVenda(), "dd-MM-yyyy HH:mm:ss"));
        // The overall label takes getValorPorcentagemVendaProduto, while the product label below
        // takes getValorPorcentagemVendaSoProduto; each getter feeds a different label.
        txtPorcentagemGeral.setText(CampoUtil.converteBigDecimal3String(venda.getValorPorcentagemVendaProduto()));
        txtUsuarioVendedor.setText( venda.getUsuario().getUsername() );
        txtPorcentagemProduto.setText( CampoUtil.converteBigDecimal3String(venda.getValorPorcentagemVendaSoProduto()) );
        
    }
    
    
    /**
     * After this, the static labels still refer to the disposed dialog's components until the next
     * construction replaces them. Until then, setarDadosDaVenda writes into a dialog that is no
     * longer shown.
     */
    public void fecharFormulario(){
    	formPorcentagemVenda = null;
    	janela = null;
    	this.dispose();
    	
    }
    
        
}
