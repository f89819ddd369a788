/*
 * Dialog that lets the user edit the five free-text extra fields of a sale (Venda) and save it.
 * The constructor builds the widgets, then labels and enables each field from the company
 * configuration held in FormPrincipal. A caller gets the shared instance through getInstancia,
 * assigns the public venda field and calls setarDados to fill the text fields. Confirmar copies
 * the five texts back into the sale and saves it through VendaRepository, while ESC discards
 * everything and clears the shared instance.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class FormVendaAlterarCamposAdicionais
        extends JDialog {

    /**
     * The sale being edited; it must be assigned before setarDados, and confirmarAlteracao does
     * nothing at all while it is null.
     */
    public Venda venda;
    /**
     * Single shared instance handed out by getInstancia; ESC sets it to null but a confirm does
     * not, so after a confirm getInstancia returns this same disposed dialog and setarDados must
     * refill it.
     */
    private static FormVendaAlterarCamposAdicionais formVendaAlterarCamposAdicionais;
    private JDialog janela;
    private VendaRepository repository;

    public FormVendaAlterarCamposAdicionais() {

        //Inicia formulario
        initComponents();
        // One repository per dialog, reused by every confirm.
        this.repository = new VendaRepository();
        // Each label shows the configured name for its field, or "Campo N" when that name has
        // length 0, e.g. an empty configured name for field 1 leaves the label as "Campo 1". This
        // needs initComponents to have run first, since the labels are only created there.
        txtCampo1.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo1().length() > 0 ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo1() : "Campo 1");
        // A field disabled by the configuration still shows its text, and confirmarAlteracao
        // writes that text back into the sale unchanged.
        txtValorCampo1.setEnabled(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo1());

        txtCampo2.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo2().length() > 0 ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo2() : "Campo 2");
        txtValorCampo2.setEnabled(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo2());

        txtCampo3.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo3().length() > 0 ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo3() : "Campo 3");
        txtValorCampo3.setEnabled(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo3());

        txtCampo4.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo4().length() > 0 ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo4() : "Campo 4");
        txtValorCampo4.setEnabled(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo4());

        txtCampo5.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo5().length() > 0 ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo5() : "Campo 5");
        txtValorCampo5.setEnabled(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo5());

        //Icone do sistema
        setIconImage(new IconeSistema().iconeDoSistema());

        // ESC - FECHAR FORMULÁRIO
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // ESC drops the sale and the shared instance before disposing, so nothing is saved and the
        // next getInstancia builds a new form.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                venda = null;
                janela = null;
                formVendaAlterarCamposAdicionais = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC work whichever component inside the dialog has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * Lazily creates the dialog on first use or after ESC cleared it; otherwise the same object is
     * returned with whatever venda and texts it last held.
     */
    public static FormVendaAlterarCamposAdicionais getInstancia() {
        if (formVendaAlterarCamposAdicionais == null) {
            formVendaAlterarCamposAdicionais = new FormVendaAlterarCamposAdicionais();
        }
        return formVendaAlterarCamposAdicionais;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        txtCampo1 = new JLabel();
        txtValorCampo1 = new JTextField();
        txtCampo2 = new JLabel();
        txtValorCampo2 = new JTextField();
        txtCampo3 = new JLabel();
        txtValorCampo3 = new JTextField();
        txtCampo4 = new JLabel();
        txtValorCampo4 = new JTextField();
        txtCampo5 = new JLabel();
        txtValorCampo5 = new JTextField();
        jButton1 = new JButton();

        // With the window undecorated and the close request ignored, the dialog closes only
        // through ESC or a successful confirm.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Campos adicionais");
        jInternalFrame1.setVisible(true);
        // Eleven rows hold, in order, five label/text-field pairs and the Confirmar button, one
        // component per row.
        jInternalFrame1.getContentPane().setLayout(new GridLayout(11, 1));

        txtCampo1.setFont(new java.awt.Font("Tahoma", 0, 24));
        txtCampo1.setText("Campo 1");
        jInternalFrame1.getContentPane().add(txtCampo1);

        txtValorCampo1.setFont(new java.awt.Font("Tahoma", 0, 24));
        jInternalFrame1.getContentPane().add(txtValorCampo1);

        txtCampo2.setFont(new java.awt.Font("Tahoma", 0, 24));
        txtCampo2.setText("Campo 2");
        jInternalFrame1.getContentPane().add(txtCampo2);

        txtValorCampo2.setFont(new java.awt.Font("Tahoma", 0, 24));
        jInternalFrame1.getContentPane().add(txtValorCampo2);

        txtCampo3.setFont(new java.awt.Font("Tahoma", 0, 24));
        txtCampo3.setText("Campo 3");
        jInternalFrame1.getContentPane().add(txtCampo3);

        txtValorCampo3.setFont(new java.awt.Font("Tahoma", 0, 24));
        jInternalFrame1.getContentPane().add(txtValorCampo3);

        txtCampo4.setFont(new java.awt.Font("Tahoma", 0, 24));
        txtCampo4.setText("Campo 4");
        jInternalFrame1.getContentPane().add(txtCampo4);

        txtValorCampo4.setFont(new java.awt.Font("Tahoma", 0, 24));
        jInternalFrame1.getContentPane().add(txtValorCampo4);

        txtCampo5.setFont(new java.awt.Font("Tahoma", 0, 24));
        txtCampo5.setText("Campo 5");
        jInternalFrame1.getContentPane().add(txtCampo5);

        txtValorCampo5.setFont(new java.awt.Font("Tahoma", 0, 24));
        jInternalFrame1.getContentPane().add(txtValorCampo5);

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 24));
        jButton1.setText("Confirmar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // Places the dialog at the screen's top-left corner with a fixed 551x430 size instead of
        // packing it, so the eleven grid rows share that height.
        setBounds(0, 0, 551, 430);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        confirmarAlteracao();
    }

    /**
     * Copies the five extra fields from venda into the text fields; venda must be set first,
     * because with a null venda the first getter call fails.
     */
    public void setarDados(){
        txtValorCampo1.setText(venda.getCampo1());
        txtValorCampo2.setText(venda.getCampo2());
        txtValorCampo3.setText(venda.getCampo3());
        txtValorCampo4.setText(venda.getCampo4());
        txtValorCampo5.setText(venda.getCampo5());
    }

    /**
     * Copies each text field into the matching Campo of venda, then saves and closes.
     */
    private void confirmarAlteracao(){
        try{
            if (venda != null) {
                Optional<String> campo1 = Optional.of(txtValorCampo1.getText());
                Optional<String> campo2 = Optional.of(txtValorCampo2.getText());
                Optional<String> campo3 = Optional.of(txtValorCampo3.getText());
                Optional<String> campo4 = Optional.of(txtValorCampo4.getText());
                Optional<String> campo5 = Optional.of(txtValorCampo5.getText());

                if (campo1.isPresent()) {
                    venda.setCampo1(campo1.get());
                } else {
                    venda.setCampo1("NÃO INFORMADO");
                }

                if (campo2.isPresent()) {
                    venda.setCampo2(campo2.get());
                } else {
                    venda.setCampo2("NÃO INFORMADO");
                }

                if (campo3.isPresent()) {
                    venda.setCampo3(campo3.get());
                } else {
                    venda.setCampo3("NÃO INFORMADO");
                }

                if (campo4.isPresent()) {
                    venda.setCampo4(campo4.get());
                } else {
                    venda.setCampo4("NÃO INFORMADO");
                }

                if (campo5.isPresent()) {
                    venda.setCampo5(campo5.get());
                } else {
                    venda.setCampo5("NÃO INFORMADO");
                }

                // The save runs before dispose, so if salvar throws, the dialog is never closed.
                this.repository.salvar(venda);
                dispose();

            }
        } catch (Exception e) {
            // Failures from reading the fields or from salvar end here; they are recorded and the
            // dialog stays open with the typed texts because dispose was not reached.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    /**
     * Parses a Brazilian-style number: dots used as thousands separators are removed and the comma
     * becomes the decimal point, then the value is rounded away from zero to two decimals. E.g.
     * "1.234,567" becomes "1234,567", then "1234.567", then 1234.57. Text that is not a number,
     * such as "abc", returns zero; a null argument throws NullPointerException from replace, which
     * this catch does not cover.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2, BigDecimal.ROUND_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Formats a value with a comma as decimal separator, e.g. 1234.50 becomes "1234,50"; no
     * thousands separator is added, and a null value gives the text "null".
     */
    public String converteBigDecimal4String(BigDecimal valor) {
        return String.valueOf(valor).replace(".", ",");
    }

    /**
     * Created in initComponents; each txtCampoN is the label and each txtValorCampoN the matching
     * editable field.
     */
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel txtCampo1;
    private JLabel txtCampo2;
    private JLabel txtCampo3;
    private JLabel txtCampo4;
    private JLabel txtCampo5;
    private JTextField txtValorCampo1;
    private JTextField txtValorCampo2;
    private JTextField txtValorCampo3;
    private JTextField txtValorCampo4;
    private JTextField txtValorCampo5;

}
