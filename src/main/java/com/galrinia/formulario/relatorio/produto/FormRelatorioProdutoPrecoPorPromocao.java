/*
 * Shows an undecorated dialog for picking one weekly promotion and generating the report of
 * products on promotion or offer. The constructor lays out the widgets, binds Escape to closing,
 * and loads every promotion returned by the repository's getAll into the combo box through
 * listarMarcas. The button calls chamarRelatorio, which passes the selected PromocaoSemana to the
 * report class and then to ExecutorRelatorio. A static field shares one instance, which Escape
 * clears.
 */
package com.galrinia.formulario.relatorio.produto;

import com.galrinia.modelo.PromocaoSemana;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.estoque.RelatorioProdutoEmPromocaoOferta;
import com.galrinia.repositorio.PromocaoSemanaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioProdutoPrecoPorPromocao extends JDialog {

    private JDialog janela;

    /**
     * Instance shared through getInstancia; only the Escape action shown resets it to null.
     */
    private static FormRelatorioProdutoPrecoPorPromocao formRelatorioProdutoPrecoPorPromocao;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Builds the dialog once and returns the same instance on every later call, until Escape nulls
     * the field.
     */
    public static FormRelatorioProdutoPrecoPorPromocao getInstancia() {
        if (formRelatorioProdutoPrecoPorPromocao == null) {
            formRelatorioProdutoPrecoPorPromocao = new FormRelatorioProdutoPrecoPorPromocao();
        }
        return formRelatorioProdutoPrecoPorPromocao;
    }

    public FormRelatorioProdutoPrecoPorPromocao() {
        super();
        // Must run before listarMarcas, which needs txtFiltro to exist.
        initComponents();

        IconeSistema application = new IconeSistema();
        setIconImage(application.iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // With the field cleared, the next getInstancia creates a new dialog and reloads
                // the promotions.
                formRelatorioProdutoPrecoPorPromocao = null;
                dispose();
            }
        };
        // Focused-window scope means Escape closes the dialog even while the combo box has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        listarMarcas();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        chamarRelatorio();
    }

    /**
     * Fills txtFiltro with PromocaoSemana objects from getAll, with no filter object involved, so
     * the selection can be cast back to PromocaoSemana.
     */
    private void listarMarcas() {
        PromocaoSemanaRepository repository = new PromocaoSemanaRepository();
        List<PromocaoSemana> list = new LinkedList<PromocaoSemana>();

        // A thrown exception is recorded, and list stays the empty LinkedList, so no promotions
        // are listed.
        try {
            list = repository.getAll();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        // Drops the initial "ITEM" and "TESTE" strings so the combo box holds only PromocaoSemana
        // objects.
        txtFiltro.removeAllItems();
        // Adding to the emptied model selects the first promotion automatically.
        list.stream().forEach((grupo) -> {
            txtFiltro.addItem(grupo);
        });
    }

    public void chamarRelatorio() {
        // Null means the combo box is empty, for example after getAll failed; the user is asked to
        // choose a promotion instead.
        if ((PromocaoSemana) txtFiltro.getSelectedItem() != null) {
            RelatorioProdutoEmPromocaoOferta relatorio = new RelatorioProdutoEmPromocaoOferta((PromocaoSemana) txtFiltro.getSelectedItem());
            ExecutorRelatorio.executar(relatorio);
        } else {
            MensagemUtil.mensagemGrande("Selecione uma promoção");
        }
    }

    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtFiltro = new javax.swing.JComboBox<>();
        jLabel45 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // No window decorations, so the Escape binding is the shown way to close.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        // Children are placed at fixed pixel (x, y, width, height) bounds, with -1 meaning
        // preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 680, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Lista de produtos em promoção/ofertas");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        txtFiltro.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltro.setFont(new java.awt.Font("Tahoma", 0, 36));
        // Initial strings that listarMarcas removes before adding promotions.
        txtFiltro.setModel(new DefaultComboBoxModel<>(new String[]{"ITEM", "TESTE"
        }));
        txtFiltro.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 660, 60));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Promoção");
        jInternalFrame1.getContentPane().add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 320, 50));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to fit the internal frame, whose preferred size follows from the fixed
        // bounds above.
        pack();
    }

    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JComboBox txtFiltro;

}
