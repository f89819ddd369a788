/*
 * Lets the user pick the stock lot to print on a product label and writes that choice back into
 * the label object it was given. A caller gets the shared dialog from getInstancia, sets the
 * public etiqueta and produto fields, calls setarDados to fill the description and the lot list,
 * then shows it with chamarFormDialog. The button stores the chosen lot number, or "SEM LOTE", in
 * etiqueta and closes. Escape closes without touching etiqueta, and both paths clear the static
 * instance so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.estoque.etiqueta;

import com.galrinia.modelo.EtiquetaProduto;
import com.galrinia.modelo.ProdutoEstoqueLote;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;

import componentes.UJComboBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormImpressaoEtiquetaSelecionaLote extends JDialog {

    /**
     * Label being edited: setarDados reads its product description, and the button writes its lot,
     * so it must be set before either runs.
     */
    public EtiquetaProduto etiqueta;
    /**
     * Only its id is used, to reload the lots from the repository; the description shown comes
     * from etiqueta, not from this field.
     */
    public ViewProdutoBuscarCadastro produto;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; both close paths set it back to null, so the
     * next call creates a new dialog instead of returning a disposed one.
     */
    private static FormImpressaoEtiquetaSelecionaLote formImpressaoEtiquetaSelecionaLote;
    ProdutoRepository repository = new ProdutoRepository();
    private JButton btCadastroProdutos;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel7;
    private JLabel txtDescricao;
    private UJComboBox txtRegistro;

    public FormImpressaoEtiquetaSelecionaLote() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW so it fires whichever child
        // holds focus; it closes without writing any lot to the label.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formImpressaoEtiquetaSelecionaLote = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog lazily on first use and returns that same object until a close path
     * clears the static field.
     */
    public static FormImpressaoEtiquetaSelecionaLote getInstancia() {
        if (formImpressaoEtiquetaSelecionaLote == null) {
            formImpressaoEtiquetaSelecionaLote = new FormImpressaoEtiquetaSelecionaLote();
        }
        return formImpressaoEtiquetaSelecionaLote;
    }

    /**
     * Rebuilds the combo on every call: removeAllItems first so repeated calls don't pile up old
     * lots, then a placeholder paired with a null value, then one entry per lot of the product as
     * freshly loaded by id.
     */
    public void setarDados() {
        txtDescricao.setText(etiqueta.getProduto().getDescricao());
        txtRegistro.removeAllItems();
        txtRegistro.setAutocompletar(true);
        txtRegistro.addItem("Selecione um lote", null);
        repository.peloId(produto.getId()).getLotes().forEach((lote) -> {
            txtRegistro.addItem(lote, lote);
        });
    }

    private void initComponents() {

        this.jInternalFrame1 = new JInternalFrame();
        this.jPanel7 = new JPanel();
        this.txtRegistro = new UJComboBox();
        this.btCadastroProdutos = new JButton();
        this.txtDescricao = new JLabel();
        this.jLabel2 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new Color(204, 255, 255));
        setUndecorated(true);
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        this.jInternalFrame1.setTitle("Impressão de etiquetas de produtos");
        this.jInternalFrame1.setVisible(true);

        this.jPanel7.setLayout(new AbsoluteLayout());

        this.txtRegistro.setFont(new Font("Tahoma", 0, 14));
        this.jPanel7.add(this.txtRegistro, new AbsoluteConstraints(20, 40, 458, 30));

        this.btCadastroProdutos.setFont(new Font("Tahoma", 0, 14));
        this.btCadastroProdutos.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btProduto.gif")));
        this.btCadastroProdutos.setText("Selecionar lote");
        this.btCadastroProdutos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCadastroProdutosActionPerformed(evt);
            }
        });
        this.jPanel7.add(this.btCadastroProdutos, new AbsoluteConstraints(478, 40, 160, 30));

        this.txtDescricao.setFont(new Font("Tahoma", 1, 14));
        this.txtDescricao.setForeground(new Color(255, 0, 51));
        this.txtDescricao.setHorizontalAlignment(SwingConstants.CENTER);
        this.jPanel7.add(this.txtDescricao, new AbsoluteConstraints(20, 0, 610, 20));

        this.jLabel2.setFont(new Font("Tahoma", 0, 14));
        this.jLabel2.setText("Lote para impressão");
        this.jPanel7.add(this.jLabel2, new AbsoluteConstraints(20, 20, 290, -1));

        this.jInternalFrame1.getContentPane().add(this.jPanel7, "Center");

        getContentPane().add(this.jInternalFrame1, "Center");

        pack();
    }

    private void formWindowActivated(WindowEvent evt) {
    }

    private void btCadastroProdutosActionPerformed(ActionEvent evt) {
        confirmarGradeDaEtiqueta();
    }

    //------------------------------  METODOS ----------------------------------
    public void chamarFormDialog(JDialog formulario, boolean maximizar, Boolean dialog) {
        // Centers the dialog on screen and applies modality before setVisible; when dialog is
        // true, setVisible blocks until the window is disposed, so the caller's next statement
        // runs after a lot was chosen or the dialog was dismissed. maximizar only toggles
        // resizability.
        formulario.setLocationRelativeTo(null);
        formulario.setModal(dialog);
        formulario.toFront();
        if (maximizar) {
            formulario.setResizable(true);
        } else {
            formulario.setResizable(false);
        }
        formulario.setVisible(true);
    }

    private void confirmarGradeDaEtiqueta() {
        // When getSelectedObject yields null, as it is given for the placeholder entry, the else
        // branch marks the label "SEM LOTE" instead of leaving the lot unset.
        ProdutoEstoqueLote loteSelecionado = (ProdutoEstoqueLote) txtRegistro.getSelectedObject();
        if (loteSelecionado != null) {
            etiqueta.setLote(loteSelecionado.getNumero());
        } else {
            etiqueta.setLote("SEM LOTE");
        }
        fechar();
    }

    /**
     * Same cleanup as the Escape action, but reached only after the lot has been written to
     * etiqueta.
     */
    private void fechar() {
        FormImpressaoEtiquetaSelecionaLote.formImpressaoEtiquetaSelecionaLote = null;
        janela = null;
        dispose();
    }
       
}
