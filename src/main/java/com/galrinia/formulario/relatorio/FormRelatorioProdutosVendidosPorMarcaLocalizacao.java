/*
 * Dialog that lets the user pick a brand, a location and a start and end date, then builds a
 * RelatorioProdutosVendidosPorMarcaLocalizacao from them and hands it to ExecutorRelatorio. The
 * constructor lays out the widgets, binds Escape, and then fills the two combo boxes from their
 * repositories, so the lists show the data as it was when the dialog was built. One instance is
 * kept in a static field and returned by getInstancia. The Escape action clears that field, so the
 * next call builds a fresh dialog with freshly loaded lists.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.ProdutoLocalizacao;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioProdutosVendidosPorMarcaLocalizacao;
import com.galrinia.repositorio.ProdutoLocalizacaoRepository;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.filtro.ProdutoLocalizacaoFiltro;
import com.galrinia.repositorio.filtro.ProdutoMarcaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;
import com.toedter.calendar.JCalendar;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioProdutosVendidosPorMarcaLocalizacao extends JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. It stays set until the Escape action nulls it, and
     * while it is set the same dialog comes back with its earlier selections and its lists as they
     * were first loaded.
     */
    private static FormRelatorioProdutosVendidosPorMarcaLocalizacao formRelatorioProdutosVendidosPorMarcaLocalizacao;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosVendidosPorMarcaLocalizacao() {
        // initComponents must run first because it creates txtMarcas and txtLocalizacao, which
        // listarMarca and listarLocalizacoes fill below; reversing the order would reach those
        // fields while they are still null.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child holds focus; the dialog is undecorated and has no title-bar close button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose makes the next getInstancia build a
                // new dialog, which queries brands and locations again.
                janela = null;
                formRelatorioProdutosVendidosPorMarcaLocalizacao = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        listarMarca();
        listarLocalizacoes();

    }

    /**
     * Returns the cached dialog, building it on the first call or after Escape cleared it;
     * building it queries both repositories.
     */
    public static FormRelatorioProdutosVendidosPorMarcaLocalizacao getInstancia() {
        if (formRelatorioProdutosVendidosPorMarcaLocalizacao == null) {
            formRelatorioProdutosVendidosPorMarcaLocalizacao = new FormRelatorioProdutosVendidosPorMarcaLocalizacao();
        }
        return formRelatorioProdutosVendidosPorMarcaLocalizacao;
    }

    private void initComponents() {
        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel6 = new JLabel();
        txtMarcas = new UJComboBox();
        txtLocalizacao = new UJComboBox();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        txtDtInicio = new JCalendar();
        jLabel7 = new JLabel();
        jLabel5 = new JLabel();
        txtDtFinal = new JCalendar();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de produtos");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints, and a width or height of -1 means the component's preferred size,
        // as used for the calendars' width.
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());

        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // The button spans the full 860-pixel width just below the calendars, which start at y 180
        // and are 290 tall, ending at 180 + 290 = 470.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 470, 860, 60));

        jLabel6.setFont(new Font("Tahoma", 0, 36));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Produtos Vendidos");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(0, 0, 860, 40));

        txtMarcas.setBackground(new Color(255, 255, 204));
        txtMarcas.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtMarcas.setFont(new Font("SansSerif", 0, 24));
        txtMarcas.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMarcasKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtMarcas, new AbsoluteConstraints(180, 50, 670, 45));

        txtLocalizacao.setBackground(new Color(255, 255, 204));
        txtLocalizacao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtLocalizacao.setFont(new Font("SansSerif", 0, 24));
        jInternalFrame1.getContentPane().add(txtLocalizacao, new AbsoluteConstraints(180, 100, 670, 45));

        jLabel15.setFont(new Font("Tahoma", 0, 24));
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Localizacao");
        jLabel15.setHorizontalTextPosition(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel15, new AbsoluteConstraints(10, 110, 160, 30));

        jLabel16.setFont(new Font("Tahoma", 0, 24));
        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("Marca");
        jLabel16.setHorizontalTextPosition(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel16, new AbsoluteConstraints(10, 60, 160, 20));

        txtDtInicio.setFont(new Font("Dialog", 0, 18));
        jInternalFrame1.getContentPane().add(txtDtInicio, new AbsoluteConstraints(180, 180, -1, 290));

        jLabel7.setFont(new Font("Tahoma", 0, 18));
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(180, 150, 210, -1));

        jLabel5.setFont(new Font("Tahoma", 0, 18));
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(520, 150, 210, -1));

        txtDtFinal.setFont(new Font("Dialog", 0, 18));
        jInternalFrame1.getContentPane().add(txtDtFinal, new AbsoluteConstraints(520, 180, -1, 290));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);
        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    private void txtMarcasKeyPressed(KeyEvent evt) {

    }

    /**
     * Reads the widget state at click time: both JCalendar dates and the two selected items. The
     * casts hold because listarMarca and listarLocalizacoes add only ProdutoMarca and
     * ProdutoLocalizacao objects to these boxes.
     */
    public void chamarRelatorio() {
        RelatorioProdutosVendidosPorMarcaLocalizacao relatorio
                = new RelatorioProdutosVendidosPorMarcaLocalizacao(
                        txtDtInicio.getDate(),
                        txtDtFinal.getDate(),
                        (ProdutoMarca) txtMarcas.getSelectedItem(),
                        (ProdutoLocalizacao) txtLocalizacao.getSelectedItem()
                );
        // This method only gathers the inputs; running the report is left to
        // ExecutorRelatorio.executar.
        ExecutorRelatorio.executar(relatorio);
    }

    private void listarLocalizacoes() {

        // A new, unmodified filter is passed, so the list holds whatever the repository returns
        // for a default filter.
        ProdutoLocalizacaoFiltro filtro = new ProdutoLocalizacaoFiltro();
        ProdutoLocalizacaoRepository repository = new ProdutoLocalizacaoRepository();
        // Starts as an empty list so that, if the query throws, the code below still runs and
        // leaves the combo box empty.
        List<ProdutoLocalizacao> list = new LinkedList<>();

        try {

            try {
                // Any exception is recorded through ErroERPUtil.gravar rather than shown, and the
                // dialog still opens, with an empty location list.
                list = repository.filtrados(filtro);

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);

            }

        } finally {

        }

        // Clearing first means a repeated call replaces the items rather than appending to them.
        // Each ProdutoLocalizacao object is added as is, which is what the cast in chamarRelatorio
        // expects.
        txtLocalizacao.removeAllItems();
        list.stream().forEach((grupo) -> {
            txtLocalizacao.addItem(grupo);
        });
    }

    /**
     * Loads brands the same way listarLocalizacoes loads locations: a default filter, errors
     * recorded via ErroERPUtil with an empty list on failure, then the combo box is cleared and
     * refilled with ProdutoMarca objects in the order returned.
     */
    private void listarMarca() {

        ProdutoMarcaFiltro filtro = new ProdutoMarcaFiltro();
        ProdutoMarcaRepository repository = new ProdutoMarcaRepository();
        List<ProdutoMarca> list = new LinkedList<>();

        try {

            try {
                list = repository.filtrados(filtro);

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);

            }

        } finally {

        }

        txtMarcas.removeAllItems();
        list.stream().forEach((grupo) -> {
            txtMarcas.addItem(grupo);
        });

    }

    private ButtonGroup buttonGroup1;
    private ButtonGroup grupoTxtModeloImpressao;
    private JButton btProcessar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel15, jLabel16, jLabel5, jLabel6, jLabel7;
    private JPanel jPanel4;
    private JCalendar txtDtFinal, txtDtInicio;
    private UJComboBox txtLocalizacao;
    private UJComboBox txtMarcas;

}
