/*
 * Presents a dialog for choosing a product location and a start and end date, then builds a
 * RelatorioProdutosVendidosPorLocalizacao from those three values and hands it to
 * ExecutorRelatorio.executar. The constructor builds the widgets, binds Escape to close the
 * dialog, and fills the location combo box from ProdutoLocalizacaoRepository. A static field holds
 * one shared instance returned by getInstancia. The Escape action clears that field, so the next
 * getInstancia call builds a fresh dialog and reloads the locations.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioProdutosVendidosPorLocalizacao;
import com.galrinia.repositorio.ProdutoLocalizacaoRepository;
import com.galrinia.repositorio.filtro.ProdutoLocalizacaoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;

import componentes.UJComboBox;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Undecorated dialog whose visible window chrome comes from the JInternalFrame placed in its
 * center.
 */
public class FormRelatorioProdutosVendidosPorLocalizacao extends javax.swing.JDialog {

    /**
     * Set to null by the Escape action alongside the shared instance.
     */
    private javax.swing.JDialog janela;
    /**
     * Shared instance created lazily by getInstancia and reset to null by the Escape action.
     */
    private static FormRelatorioProdutosVendidosPorLocalizacao formRelatorioProdutosVendidosPorLocalizacao;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    
    /**
     * initComponents must run first because listarLocalizacoes fills txtLocalizacao, which is
     * created there; calling them in the other order would hit a null field.
     */
    public FormRelatorioProdutosVendidosPorLocalizacao() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // WHEN_IN_FOCUSED_WINDOW lets Escape fire no matter which child component, such as a
        // calendar or the combo box, currently holds focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Clearing the static reference before dispose makes getInstancia build a new
                // dialog next time rather than return this disposed one.
                formRelatorioProdutosVendidosPorLocalizacao = null;
                dispose();
            }
        };
        // The input map ties the keystroke to the name "ESCAPE" and the action map ties that name
        // to the action; both entries are needed for the key to do anything.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        listarLocalizacoes();
    }

    /**
     * Returns the existing dialog if one is held, otherwise constructs one, which also runs the
     * repository query for locations.
     */
    public static FormRelatorioProdutosVendidosPorLocalizacao getInstancia() {
        if (formRelatorioProdutosVendidosPorLocalizacao == null) {
            formRelatorioProdutosVendidosPorLocalizacao = new FormRelatorioProdutosVendidosPorLocalizacao();
        }
        return formRelatorioProdutosVendidosPorLocalizacao;
    }
    /**
     * Builds the widgets with AbsoluteLayout, where each AbsoluteConstraints is x, y, width,
     * height in pixels and -1 means the component's preferred size.
     */
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtLocalizacao = new componentes.UJComboBox();
        jLabel15 = new javax.swing.JLabel();
        txtDtInicio = new com.toedter.calendar.JCalendar();
        jLabel7 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtDtFinal = new com.toedter.calendar.JCalendar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // With no native title bar, the Escape binding set up in the constructor is the keyboard
        // way to close the dialog.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de produtos");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // The button spans the full 860-pixel width at y 470, exactly where the calendars end,
        // since they start at y 120 and are 350 tall.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 470, 860, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Vendidos");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 860, 40));

        txtLocalizacao.setBackground(new java.awt.Color(255, 255, 204));
        txtLocalizacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtLocalizacao.setFont(new java.awt.Font("SansSerif", 0, 24)); // NOI18N
        // Starts at x 180 after the 160-wide label at x 10, and ends at x 850 (180 + 670), lining
        // up with the right edge of the end-date calendar (410 + 440).
        jInternalFrame1.getContentPane().add(txtLocalizacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 40, 670, 45));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Localizacao");
        jLabel15.setHorizontalTextPosition(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 160, 30));

        txtDtInicio.setFont(new Font("Dialog", Font.PLAIN, 18));
        jInternalFrame1.getContentPane().add(txtDtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 390, 350));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 210, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 90, 200, -1));

        txtDtFinal.setFont(new Font("Dialog", Font.PLAIN, 18));
        jInternalFrame1.getContentPane().add(txtDtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 120, 440, 350));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to the preferred size of the internal frame, whose extent comes from
        // the absolute constraints above.
        pack();
    }                        

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           

    /**
     * Reads the currently selected date from each calendar and the selected combo item at click
     * time; if the combo is empty, getSelectedItem yields null and that null is passed to the
     * report constructor.
     */
    public void chamarRelatorio() {
        // The cast holds because listarLocalizacoes adds only ProdutoLocalizacao objects to this
        // combo box.
        RelatorioProdutosVendidosPorLocalizacao relatorio = new RelatorioProdutosVendidosPorLocalizacao(txtDtInicio.getDate(), txtDtFinal.getDate(), (ProdutoLocalizacao) txtLocalizacao.getSelectedItem());
            ExecutorRelatorio.executar(relatorio);
    }

    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel4;
    private com.toedter.calendar.JCalendar txtDtFinal;
    private com.toedter.calendar.JCalendar txtDtInicio;
    private UJComboBox txtLocalizacao;

    /**
     * Queries every location matching a default-constructed filter and replaces the combo box
     * contents with the result, in the order the repository returns them.
     */
    private void listarLocalizacoes(){
        ProdutoLocalizacaoFiltro produtoFiltro = new ProdutoLocalizacaoFiltro();
        ProdutoLocalizacaoRepository produtoRepository = new ProdutoLocalizacaoRepository();
        
        // Starts as an empty list so that, if the query throws, the loop below still has something
        // to iterate and the combo box ends up empty.
        List<ProdutoLocalizacao> localizacoes = new LinkedList<>();
        try {
            localizacoes = produtoRepository.filtrados(produtoFiltro);
        } catch (Exception e) {
             // The failure is recorded through ErroERPUtil and not rethrown, so the dialog still
             // opens, just with no locations to choose.
             ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // Clearing first keeps entries from doubling if this method runs again on the same dialog.
        txtLocalizacao.removeAllItems();
        localizacoes.stream().forEach(grupo -> {
            txtLocalizacao.addItem(grupo);
        });
    }

}
