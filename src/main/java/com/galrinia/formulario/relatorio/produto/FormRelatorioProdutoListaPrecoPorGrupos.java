/*
 * Shows an undecorated dialog where the user picks one product group and generates the price-list
 * report for that group. The constructor builds the widgets and binds Escape to closing the
 * dialog. It then fills the combo box from the group repository, replacing the fixed entries set
 * during layout. The button calls chamarRelatorio, which passes the selected group to the report
 * class and then to ExecutorRelatorio. A static field keeps one shared instance, which Escape
 * clears so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.relatorio.produto;

import com.galrinia.modelo.ProdutoGrupo;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioProdutosListaPrecoPorGrupoSQL;
import com.galrinia.repositorio.ProdutoGrupoRepository;
import com.galrinia.repositorio.filtro.ProdutoGrupoFiltro;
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

public class FormRelatorioProdutoListaPrecoPorGrupos extends JDialog {

    private JDialog janela;

    /**
     * Shared instance handed out by getInstancia; only the Escape action in the constructor sets
     * it back to null.
     */
    private static FormRelatorioProdutoListaPrecoPorGrupos formRelatorioProdutoListaPrecoPorGrupos;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Creates the dialog on the first call and returns that same object on later calls, until
     * Escape resets the field.
     */
    public static FormRelatorioProdutoListaPrecoPorGrupos getInstancia() {
        if (formRelatorioProdutoListaPrecoPorGrupos == null) {
            formRelatorioProdutoListaPrecoPorGrupos = new FormRelatorioProdutoListaPrecoPorGrupos();
        }
        return formRelatorioProdutoListaPrecoPorGrupos;
    }

    public FormRelatorioProdutoListaPrecoPorGrupos() {
        super();
        // The components must exist before listarGrupos runs at the end of the constructor,
        // because it writes into txtGrupo.
        initComponents();

        IconeSistema application = new IconeSistema();
        setIconImage(application.iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field before dispose makes a later getInstancia build and
                // reload a new dialog instead of returning this disposed one.
                janela = null;
                formRelatorioProdutoListaPrecoPorGrupos = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape fire while any child, such as the combo box, has
        // focus. The "ESCAPE" key ties this input-map entry to the action-map entry on the next
        // line.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        listarGrupos();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        chamarRelatorio();
    }

    /**
     * Puts the ProdutoGrupo objects themselves into the combo box, not their names, so
     * chamarRelatorio can cast the selection straight back to ProdutoGrupo.
     */
    private void listarGrupos() {
        ProdutoGrupoFiltro filtro = new ProdutoGrupoFiltro();
        ProdutoGrupoRepository repository = new ProdutoGrupoRepository();
        List<ProdutoGrupo> list = new LinkedList<ProdutoGrupo>();

        // If the query throws, the error is recorded and list stays the empty LinkedList. The
        // combo box then ends up empty, and chamarRelatorio shows its warning.
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        // Clearing first removes the "ITEM" and "TESTE" strings added in initComponents, so every
        // remaining item is a ProdutoGrupo.
        txtGrupo.removeAllItems();
        // DefaultComboBoxModel selects the first element added to an empty model, so a non-empty
        // list leaves the first group preselected.
        list.stream().forEach((grupo) -> {
            txtGrupo.addItem(grupo);
        });
    }

    public void chamarRelatorio() {
        // A null selection here means the combo box is empty, for example after a failed query.
        if ((ProdutoGrupo) txtGrupo.getSelectedItem() != null) {
            RelatorioProdutosListaPrecoPorGrupoSQL relatorio = new RelatorioProdutosListaPrecoPorGrupoSQL((ProdutoGrupo) txtGrupo.getSelectedItem());
            ExecutorRelatorio.executar(relatorio);
        } else {
            MensagemUtil.mensagemGrande("Selecione um grupo de produtos");
        }
    }

    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtGrupo = new javax.swing.JComboBox<>();
        jLabel45 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // With no title bar and an internal frame that is not made closable, the Escape binding is
        // the shown way to close the dialog.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        // Each AbsoluteConstraints below is (x, y, width, height) in pixels. A width or height of
        // -1 means the component's preferred size.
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
        jLabel6.setText("Lista de Preços Por Grupos");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        txtGrupo.setBackground(new java.awt.Color(255, 255, 204));
        txtGrupo.setFont(new java.awt.Font("Tahoma", 0, 36));
        // These two strings last only until listarGrupos clears the model and adds the
        // repository's groups.
        txtGrupo.setModel(new DefaultComboBoxModel<>(new String[]{"ITEM", "TESTE"
        }));
        txtGrupo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtGrupo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 660, 60));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Grupo do produto");
        jInternalFrame1.getContentPane().add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 450, 50));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the internal frame's preferred size, which comes from the
        // absolute bounds above. For example, the button reaches x 680 and y 260.
        pack();
    }

    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JComboBox txtGrupo;

}
