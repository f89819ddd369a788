/*
 * Collects a date range and an optional client CPF/CNPJ, then on the button builds a
 * RelatorioVendasPorClienteComDataInicioFim and hands it to ExecutorRelatorio. The client can be
 * typed into txtCpfCnpj or filled through setarDadosDoCliente. That method also records the
 * client's nome fantasia and the CPF/CNPJ it put in the field, and chamarRelatorio sends that name
 * only while the field still matches. Buscar opens FormBuscarClienteRelatorioVendaPorClienteData
 * through ChamarDialog, and X clears the stored name and the field. One instance lives in a static
 * field that ESC clears on dispose.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.modelo.Cliente;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioVendasPorClienteComDataInicioFim;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.TextFieldLimit;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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

public class FormRelatorioVendasPorClientePorData extends JDialog {

    /**
     * Holds the nome fantasia of the last client given to setarDadosDoCliente; it is null before
     * any selection and after X.
     */
    private String nomeCliente;
    /**
     * CPF/CNPJ shown in the field when nomeCliente was last set by setarDadosDoCliente.
     */
    private String cpfCnpjCliente;
    private JDialog janela;
    /**
     * Filled lazily by getInstancia and set back to null only by the ESC action.
     */
    private static FormRelatorioVendasPorClientePorData formRelatorioVendasPorClientePorData;
    private ProdutoRepository repository;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioVendasPorClientePorData() {
        initComponents();
        repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Adicionando o KeyStroke para a tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                janela = null;
                // Clearing both references lets the next getInstancia build a new dialog with an
                // empty CPF/CNPJ field and no stored client.
                formRelatorioVendasPorClientePorData = null;
                dispose();
            }
        };

        // Mapeando a ação para WHEN_IN_FOCUSED_WINDOW
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction); // Mapeando o KeyStroke para a ação
    }

    /**
     * This is an unsynchronized check-then-create, so it yields a single instance only while every
     * call comes from one thread.
     */
    public static FormRelatorioVendasPorClientePorData getInstancia() {
        if (formRelatorioVendasPorClientePorData == null) {
            formRelatorioVendasPorClientePorData = new FormRelatorioVendasPorClientePorData();
        }
        return formRelatorioVendasPorClientePorData;
    }

    // Variables declaration - do not modify                     
    private JButton btProcessar;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel4;
    /**
     * Public, so code outside the class can set its text directly; that leaves cpfCnpjCliente
     * unchanged, so the stored name is sent only if the new text happens to equal it.
     */
    public JTextField txtCpfCnpj;
    // End of variables declaration                   

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtCpfCnpj = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Vendas por vendedor e data");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        dtInicio.setFont(new Font("Dialog", 0, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 30, 300, 300));

        dtFinal.setFont(new Font("Dialog", 0, 14));
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(380, 30, 300, 300));

        btProcessar.setFont(new Font("Arial", 0, 36));
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // The button sits at y 420, below the CPF/CNPJ row that spans y 370 to 405.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 420, 690, 50));

        jLabel5.setFont(new Font("Tahoma", 0, 14));
        jLabel5.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(380, 0, 210, 30));

        jLabel6.setFont(new Font("Tahoma", 0, 14));
        jLabel6.setText("Data inicial");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, -4, 210, 30));

        jLabel7.setFont(new Font("Tahoma", 0, 18));
        jLabel7.setText("Cpf/Cnpj do cliente");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(20, 340, 210, -1));

        txtCpfCnpj.setDocument(new TextFieldLimit(20, true));
        txtCpfCnpj.setBackground(new Color(255, 255, 204));
        txtCpfCnpj.setFont(new Font("Tahoma", 0, 20));
        txtCpfCnpj.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCpfCnpj, new AbsoluteConstraints(20, 370, 450, 35));

        jButton1.setFont(new Font("Tahoma", 0, 18));
        jButton1.setText("Buscar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new AbsoluteConstraints(520, 370, 160, 35));

        jButton2.setFont(new Font("Tahoma", 0, 18));
        jButton2.setText("X");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        // The X button sits between the text field (x 20 to 470) and Buscar (x 520 to 680).
        jInternalFrame1.getContentPane().add(jButton2, new AbsoluteConstraints(470, 370, 50, 35));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // The lookup form comes from its own getInstancia and is kept in janela, which the ESC
        // action clears.
        janela = FormBuscarClienteRelatorioVendaPorClienteData.getInstancia();
        ChamarDialog.chamar(janela, Boolean.FALSE);
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // cpfCnpjCliente is left as it was, so typing the same CPF/CNPJ back still matches but
        // sends nomeCliente, which is now null. For example, select a client "111", press X, then
        // type "111": the report gets a null name and "111".
        nomeCliente = null;
        txtCpfCnpj.setText("");
    }

    public void setarDadosDoCliente(Cliente cliente) {
        // cliente must not be null. The field is set first and cpfCnpjCliente is read back from it
        // trimmed, so it is stored in the same form chamarRelatorio later reads from that field.
        txtCpfCnpj.setText(cliente.getCpfCnpj());
        nomeCliente = cliente.getNomeFantasia();
        cpfCnpjCliente = txtCpfCnpj.getText().trim();
    }

    public void chamarRelatorio() {
        // The CPF/CNPJ is trimmed, so a blank field arrives as an empty string. nomeCliente only
        // changes through setarDadosDoCliente or X, and it is only sent while the field still
        // holds the CPF/CNPJ of the selected client.
        String cpfCnpj = txtCpfCnpj.getText().trim();
        // For example, after selecting a client whose CPF/CNPJ is "111", the field holds "111" and
        // nome is that client's nome fantasia. If the user edits the field to "222", the equality
        // fails, so nome is null while "222" still goes as the CPF/CNPJ.
        String nome = cpfCnpj.equals(cpfCnpjCliente) ? nomeCliente : null;
        // The two dates go as the calendars hold them, start first, and are not compared here.
        RelatorioVendasPorClienteComDataInicioFim relatorio = new RelatorioVendasPorClienteComDataInicioFim(dtInicio.getDate(), dtFinal.getDate(), nome, cpfCnpj);
        ExecutorRelatorio.executar(relatorio);
    }

    /**
     * setModal comes before setVisible(true) so that this showing is modal; setVisible then blocks
     * the caller until the dialog closes, and setLocationRelativeTo(null) centers it.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
}
