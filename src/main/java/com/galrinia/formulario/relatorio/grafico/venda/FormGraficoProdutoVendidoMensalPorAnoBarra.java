/*
 * Lets the user choose one product and a year, then builds a
 * RelatorioGraficoProdutoVendidoMensalPorAnoBarra report for that pair and hands it to
 * ExecutorRelatorio. A product is chosen in one of two ways: typing a code and pressing Enter,
 * which looks it up through ProdutoBuscaProdutoCodigoBarras, or opening the
 * FormPesquisarProdutoGrafico search dialog. A successful lookup ends in setarDados, which stores
 * the product in the shared produto field and shows its code and description. The Gerar Gráfico
 * button runs the report only while produto is non-null. One dialog is kept in a static field
 * served by getInstancia, and the Escape action clears that field before disposing the window.
 */
package com.galrinia.formulario.relatorio.grafico.venda;

import com.galrinia.helpers.produto.ProdutoBuscaProdutoCodigoBarras;
import com.galrinia.modelo.Produto;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.grafico.venda.RelatorioGraficoProdutoVendidoMensalPorAnoBarra;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormGraficoProdutoVendidoMensalPorAnoBarra extends javax.swing.JDialog {
    
    /**
     * Holds the search dialog most recently opened by buscarProdutoJanela; the Escape action sets
     * it back to null.
     */
    private JDialog janela;
    
    /**
     * Backing field for getInstancia. While it is non-null, every caller gets this same dialog and
     * keeps its product and year.
     */
    private static FormGraficoProdutoVendidoMensalPorAnoBarra formGraficoProdutoVendidoMensalPorAnoBarra;
    
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    
    private ProdutoRepository repository;
    /**
     * The selected product, read by btProcessarActionPerformed and chamarRelatorio. It is public,
     * so code outside this class can assign it. buscarProdutoJanela reads it again after the
     * search dialog call returns.
     */
    public Produto produto;
    
    public FormGraficoProdutoVendidoMensalPorAnoBarra() {
        initComponents();
        repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child field has focus. The dialog is undecorated and has no title bar to close it with.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field first makes the next getInstancia call build a fresh
                // dialog, with no product, instead of returning this disposed one.
                janela = null;
                formGraficoProdutoVendidoMensalPorAnoBarra = null;
                dispose();
            }
        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
    }
    
    /**
     * Lazy creation with no synchronization, so it is expected to be called from a single thread,
     * such as the Swing event thread.
     */
    public static FormGraficoProdutoVendidoMensalPorAnoBarra getInstancia(){
        if(formGraficoProdutoVendidoMensalPorAnoBarra == null){
            formGraficoProdutoVendidoMensalPorAnoBarra = new FormGraficoProdutoVendidoMensalPorAnoBarra();
        }
        return formGraficoProdutoVendidoMensalPorAnoBarra;
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtAno = new com.toedter.calendar.JYearChooser();
        jLabel7 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // With no window decorations, the dialog's visible frame and title come from
        // jInternalFrame1, which fills the content pane.
        setUndecorated(true);

        jInternalFrame1.setTitle("Gráfico VendaFacil");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each child at the fixed pixel x, y, width and height given in its
        // AbsoluteConstraints.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar Gráfico");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 730, 40));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel5.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 25, 90, 30));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Gráfico de produto vendido - Anual - Barras");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 730, 30));

        txtAno.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jInternalFrame1.getContentPane().add(txtAno, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 220, 160, 40));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel7.setText("Ano");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 190, 160, 30));

        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createLineBorder(Color.black));
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 60, 250, 50));

        // The description box is display only. It is filled by setarDados and cleared when a code
        // lookup fails, while Enter inside it still opens the product search.
        txtDescricao.setEditable(false);
        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtDescricao.setBorder(BorderFactory.createLineBorder(Color.black));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 140, 650, 50));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel8.setText("Descrição");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 110, 260, 30));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/procurar.png"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(655, 140, 70, 50));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Guards the report: with no product selected, it only shows a message and builds nothing.
     */
    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
        if(produto != null){
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um produto</h1></html>");
        }
    }//GEN-LAST:event_btProcessarActionPerformed

    /**
     * Reacts only to Enter. A blank or whitespace-only code opens the search dialog, and anything
     * else is looked up directly. For example, "   " goes to buscarProdutoJanela, and " 789 "
     * becomes "789" for buscarPorCodigo.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            if(txtCodigo.getText().trim().length() == 0){
                buscarProdutoJanela();
            } else {
                buscarPorCodigo();
            }
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        buscarProdutoJanela();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            buscarProdutoJanela();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    /**
     * Opens the product search dialog through ChamarDialog, then copies produto into the text
     * fields if it is set. A product from an earlier selection stays and is shown again when
     * nothing new is assigned.
     */
    public void buscarProdutoJanela(){
        janela = FormPesquisarProdutoGrafico.getInstancia();
        ChamarDialog.chamar(janela, true);
        
        if(produto != null){
            setarDados(produto);
        }
    }

    /**
     * Builds the report from the chooser's year as text (2023 becomes "2023") and the current
     * produto, which btProcessarActionPerformed has already checked is non-null.
     */
    public void chamarRelatorio(){
        RelatorioGraficoProdutoVendidoMensalPorAnoBarra relatorio = new RelatorioGraficoProdutoVendidoMensalPorAnoBarra(
                String.valueOf(txtAno.getYear()), produto
        );
        ExecutorRelatorio.executar(relatorio);
        // Focus returns to the code field with its text selected, so the next code typed replaces
        // the old one.
        txtCodigo.requestFocus();
        txtCodigo.selectAll();
    }

    /**
     * Looks up the trimmed code. An empty Optional means no match.
     */
    private void buscarPorCodigo(){
        Optional<Produto> produtoBanco = ProdutoBuscaProdutoCodigoBarras.buscar(txtCodigo.getText().trim());
        
        if(produtoBanco.isPresent() == true){
            setarDados(produtoBanco.get());
        } else {
            // On a miss, the previous selection is dropped as well, so pressing Gerar Gráfico
            // afterwards shows "Selecione um produto" rather than charting the old product.
            produto = null;
            txtCodigo.setText(null);
            txtDescricao.setText(null);
            txtCodigo.requestFocus();
            txtCodigo.selectAll();
            MensagemUtil.mensagemGrande("<html><h1>Produto não encontrado</h1></html>");
        }
    }
    
    /**
     * p must be non-null, because its getters are called right away. This is the single place
     * where a found product becomes the current selection.
     */
    private void setarDados(Produto p) {
        produto = p;
        txtCodigo.setText(produto.getCodigo());
        txtDescricao.setText(produto.getDescricao());
        txtCodigo.requestFocus();
        txtCodigo.selectAll();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel4;
    private com.toedter.calendar.JYearChooser txtAno;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDescricao;
    // End of variables declaration//GEN-END:variables
}
