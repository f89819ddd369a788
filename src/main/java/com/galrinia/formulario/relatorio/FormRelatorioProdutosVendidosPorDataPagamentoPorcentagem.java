/*
 * Dialog that collects a date range and a seller, builds a
 * RelatorioProdutosVendidosPorDataPorcentagemPagaSQL from them and passes it to ExecutorRelatorio.
 * During construction it loads active users into the seller combo box and preselects the logged-in
 * user from FormPrincipal.USUARIO_AUTENTICADO. getInstancia caches the dialog in a static field,
 * and in this class only the Escape action clears that field. Processing leaves the dialog open
 * and cached, so the same inputs stay on screen for another run.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Usuario;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioProdutosVendidosPorDataPorcentagemPagaSQL;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioProdutosVendidosPorDataPagamentoPorcentagem extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Cached dialog for getInstancia. It is reset to null only by the Escape action below.
     */
    private static FormRelatorioProdutosVendidosPorDataPagamentoPorcentagem formRelatorioProdutosVendidosPorDataPagamentoPorcentagem;
    private ProdutoRepository repository;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosVendidosPorDataPagamentoPorcentagem() {
        initComponents();
        repository = new ProdutoRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape fires from any focused child because of WHEN_IN_FOCUSED_WINDOW. Clearing the
        // static field before dispose makes the next getInstancia build a new dialog, which
        // reloads the seller list.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutosVendidosPorDataPagamentoPorcentagem = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // This call must come after initComponents, because it fills txtVendedores, which is null
        // until then.
        listarVendedores();
    }

    /**
     * Lazy accessor. The seller list is loaded only when a new instance is constructed, so a
     * cached dialog keeps the users it loaded at construction.
     */
    public static FormRelatorioProdutosVendidosPorDataPagamentoPorcentagem getInstancia() {
        if (formRelatorioProdutosVendidosPorDataPagamentoPorcentagem == null) {
            formRelatorioProdutosVendidosPorDataPagamentoPorcentagem = new FormRelatorioProdutosVendidosPorDataPagamentoPorcentagem();
        }
        return formRelatorioProdutosVendidosPorDataPagamentoPorcentagem;
    }

    private void initComponents() {

        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        dtInicio = new com.toedter.calendar.JCalendar();
        dtFinal = new com.toedter.calendar.JCalendar();
        btProcessar = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtVendedores = new componentes.UJComboBox();
        jLabel8 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Produtos vendidos por data - pagamento de %");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        dtInicio.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        // Both calendars get explicit sizes, 310x240 and 330x240, instead of the -1 preferred size
        // used in the sibling forms. This leaves room for the seller row at y=267 to 325 and the
        // button at y=330.
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 310, 240));

        dtFinal.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 30, 330, 240));

        btProcessar.setFont(new java.awt.Font("Arial", 0, 36));
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 330, 690, 50));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel5.setText("Fim");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 0, 240, 30));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel6.setText("Início");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, -4, 210, 30));

        txtVendedores.setFont(new java.awt.Font("Arial", 0, 24));
        jInternalFrame1.getContentPane().add(txtVendedores, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 290, 690, 35));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel8.setText("Selecione um vendedor");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 267, 210, 20));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        chamarRelatorio();
    }

    /**
     * Queries users whose ativo flag is TRUE. If the query throws, the error is recorded through
     * ErroERPUtil and list keeps the empty LinkedList created here. The combo box then ends up
     * with no entries instead of the constructor failing.
     */
    private void listarVendedores() {
        UsuarioFiltro filtro = new UsuarioFiltro();
        filtro.setAtivo(Boolean.TRUE);
        final UsuarioRepository usuarioRepository = new UsuarioRepository();
        List<Usuario> list = new LinkedList<>();
        try {
            list = usuarioRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        // Emptying the combo box first means a repeated call replaces the entries instead of
        // appending duplicates.
        txtVendedores.removeAllItems();

        txtVendedores.setAutocompletar(true);
        // Each user is passed as both arguments of addItem, so the same Usuario object is what
        // getSelectedItem later returns for the report.
        list.stream().forEach(vendedor -> {
            txtVendedores.addItem(vendedor, vendedor);
        });
        // Preselects the logged-in user, so a user who does not touch the combo gets a report for
        // their own sales.
        txtVendedores.setSelectedItem(FormPrincipal.USUARIO_AUTENTICADO);
    }

    /**
     * Reads both dates and the selected seller at click time. The cast relies on every item being
     * a Usuario, which holds because listarVendedores adds only Usuario objects. The dialog is not
     * disposed here.
     */
    public void chamarRelatorio() {
        RelatorioProdutosVendidosPorDataPorcentagemPagaSQL relatorio = new RelatorioProdutosVendidosPorDataPorcentagemPagaSQL(dtInicio.getDate(), dtFinal.getDate(), (Usuario) txtVendedores.getSelectedItem());
        ExecutorRelatorio.executar(relatorio);
    }

    /**
     * Centers the given dialog on screen, makes it modal and shows it. Because modality is set
     * before setVisible(true), the call blocks until that dialog is closed.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }


    // Variables declaration - do not modify                     
    private javax.swing.JButton btProcessar;
    private com.toedter.calendar.JCalendar dtFinal;
    private com.toedter.calendar.JCalendar dtInicio;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel4;
    private componentes.UJComboBox txtVendedores;
    // End of variables declaration                   
}
