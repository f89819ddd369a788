/*
 * Dialog that takes a product code, its description, a month and a year, and hands a
 * GraficoQuantidadeProdutoVendidoPorData built from them to ExecutorRelatorio. Typing a code and
 * pressing Enter looks the product up through ProdutoRepository and fills in its stored code and
 * description. F5 instead opens FormBuscaProdutoGraficoQuantidadeVendidaProdutoPorData through
 * ChamarDialog. One instance is kept in a static field and returned by getInstancia until the
 * Escape action clears it. The code and description fields are public static, so they can be
 * reached without an instance and are reassigned each time a new dialog runs initComponents.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.graficos.GraficoQuantidadeProdutoVendidoPorData;
import com.galrinia.modelo.Produto;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioQuantidadeProdutoVendido extends JDialog {

    ProdutoRepository repository;
    private ProdutoFiltro filtro;
    private ProdutoRepository produtoRepository;
    private JDialog janela;
    private static FormRelatorioQuantidadeProdutoVendido formRelatorioQuantidadeProdutoVendido;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioQuantidadeProdutoVendido() {
        initComponents();
        // Created after initComponents; this is the repository buscarPorCodigo queries when Enter
        // is pressed in the code field.
        repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioQuantidadeProdutoVendido = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 bound on the root pane opens the search dialog from any focused child, and janela
        // keeps a reference to that dialog's shared instance.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = FormBuscaProdutoGraficoQuantidadeVendidaProdutoPorData.getInstancia();
                ChamarDialog.chamar(janela, Boolean.TRUE);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);

        // Puts focus in the code field, whose key listener handles Enter and F5.
        txtCodigoProduto.grabFocus();

    }

    public static FormRelatorioQuantidadeProdutoVendido getInstancia() {
        if (formRelatorioQuantidadeProdutoVendido == null) {
            formRelatorioQuantidadeProdutoVendido = new FormRelatorioQuantidadeProdutoVendido();
        }
        return formRelatorioQuantidadeProdutoVendido;
    }

    private void initComponents() {
        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel6 = new JLabel();
        // JMonthChooser counts months from 0, which chamarRelatorio shifts by one.
        txtMes = new com.toedter.calendar.JMonthChooser();
        jLabel7 = new JLabel();
        txtAno = new com.toedter.calendar.JYearChooser();
        jLabel8 = new JLabel();
        txtDescricaoProduto = new JTextField();
        txtCodigoProduto = new JTextField();
        jLabel9 = new JLabel();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);
        jInternalFrame1.setTitle("Gráfico de quantidade vendida do produto informando mês e ano");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());
        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));
        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        btProcessar.setText("Gerar gráfico do produto informado");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 80, 530, 30));
        jLabel6.setFont(new Font("Tahoma", 0, 12));
        jLabel6.setText("Descrição do produto");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(135, 40, 320, -1));
        txtMes.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.getContentPane().add(txtMes, new AbsoluteConstraints(5, 20, -1, -1));
        jLabel7.setFont(new Font("Tahoma", 0, 12));
        jLabel7.setText("Mês");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(5, 6, 60, -1));
        jInternalFrame1.getContentPane().add(txtAno, new AbsoluteConstraints(108, 20, 120, -1));
        jLabel8.setFont(new Font("Tahoma", 0, 12));
        jLabel8.setText("Ano");
        jInternalFrame1.getContentPane().add(jLabel8, new AbsoluteConstraints(108, 6, 60, -1));
        txtDescricaoProduto.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.getContentPane().add(txtDescricaoProduto, new AbsoluteConstraints(135, 55, 390, -1));
        txtCodigoProduto.setFont(new Font("Tahoma", 0, 12));
        txtCodigoProduto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoProdutoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigoProduto, new AbsoluteConstraints(5, 55, 130, -1));
        jLabel9.setFont(new Font("Tahoma", 0, 12));
        jLabel9.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel9, new AbsoluteConstraints(5, 40, 100, -1));
        // Placed at LINE_START of the dialog's content pane, and pack then sizes the dialog to the
        // internal frame's preferred size.
        getContentPane().add(jInternalFrame1, BorderLayout.LINE_START);
        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    private void txtCodigoProdutoKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarPorCodigo();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // Consuming the event stops the field from passing it on to key bindings, so the
            // root-pane F5 binding does not open the search dialog a second time for the same key
            // press.
            evt.consume();
            janela = FormBuscaProdutoGraficoQuantidadeVendidaProdutoPorData.getInstancia();
            ChamarDialog.chamar(janela, Boolean.TRUE);
        }
    }

    /**
     * Values are read at click time. getMonth is zero-based, so March gives 2 and is sent as 3.
     * The year is passed unchanged, the code as it stands in the field (possibly rewritten by
     * buscarPorCodigo), and the description in upper case.
     */
    public void chamarRelatorio() {
        GraficoQuantidadeProdutoVendidoPorData grafico
                = new GraficoQuantidadeProdutoVendidoPorData(
                        txtCodigoProduto.getText(),
                        txtMes.getMonth() + 1,
                        txtAno.getYear(),
                        txtDescricaoProduto.getText().toUpperCase()
                );
        ExecutorRelatorio.executar(grafico);
    }

    /**
     * A null relative component centres the dialog on screen. Modality is set before showing,
     * because setVisible on a modal dialog blocks until that dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    private void buscarPorCodigo() {

        new ProdutoFiltro();

        // ofNullable turns a null repository result into an empty Optional, so a missing product
        // takes the else branch instead of throwing.
        Optional<Produto> pBanco = Optional.ofNullable(repository.buscarPorCodidoBarrasAtivo(txtCodigoProduto.getText()));

        // A found product must also have a non-null code. In that case the typed text is replaced
        // by the product's stored code and the description field is filled in.
        if (pBanco.isPresent() && pBanco.get().getCodigo() != null) {
            txtCodigoProduto.setText(pBanco.get().getCodigo());
            txtDescricaoProduto.setText(pBanco.get().getDescricao());

        } else {
            // On failure both fields keep what they held, and focus returns to the code field for
            // another try.
            MensagemUtil.mensagemGrande("Produto não encontrado!");
            txtCodigoProduto.grabFocus();

        }
    }

    private ButtonGroup grupoSelecaoStatus;
    private JButton btProcessar;
    private JInternalFrame jInternalFrame1;
    /**
     * Static widgets are shared across all instances. initComponents reassigns them, so after
     * Escape and a new getInstancia they refer to the new dialog's components.
     */
    public static JLabel jLabel6;
    private JLabel jLabel7, jLabel8, jLabel9;
    private JPanel jPanel4;
    public static JTextField txtCodigoProduto, txtDescricaoProduto;
    private com.toedter.calendar.JYearChooser txtAno;
    private com.toedter.calendar.JMonthChooser txtMes;

}
