/*
 * Builds an undecorated dialog that collects a date range, an optional client CPF/CNPJ and an
 * order-service state, then starts the order-service statement report from them. getInstancia
 * hands out a single static instance, and the Escape action clears it so that the next request
 * builds a fresh dialog. The constructor lays out the widgets, sets both calendars to the current
 * date and fills the state combo from the enum. The report runs from the main button or from Enter
 * in the combo. setarDadosDoCliente lets code in the same package write a client's CPF/CNPJ into
 * the text field.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.modelo.Cliente;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.ordemservico.RelatorioExtratoOrdemServico;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.TextFieldLimit;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class FormRelatorioExtratoDeOS extends JDialog {

    /**
     * Holds the client search dialog last opened by the Buscar button; the Escape action drops
     * this reference.
     */
    private JDialog janela;    
    /**
     * Shared instance returned by getInstancia. It stays set until the Escape action nulls it, so
     * calls until then reuse the same dialog along with whatever the user last entered.
     */
    private static FormRelatorioExtratoDeOS formRelatorioExtratoDeOS;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    private JButton btProcessar;
    private ButtonGroup buttonGroup1;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private ButtonGroup grupoTxtModeloImpressao;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel4;
    /**
     * Public, so code outside the class can read or set the CPF/CNPJ filter directly;
     * chamarRelatorio trims its text before use.
     */
    public JTextField txtCpfCpj;
    /**
     * Raw JComboBox. After listarEstados it holds only EstadoOrdemServico constants, which
     * chamarRelatorio relies on when it casts the selection.
     */
    private JComboBox txtEstado;

    public FormRelatorioExtratoDeOS() {
        this.initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child has focus. The action clears both the search dialog reference and the static
        // instance before disposing, otherwise getInstancia would keep returning the disposed
        // dialog.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioExtratoDeOS = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Both calendars start at the moment of construction, so an untouched form submits the
        // same day as both start and end.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
        // Must run after initComponents, because it replaces the placeholder items the combo is
        // created with.
        listarEstados();
    }

    /**
     * Creates the dialog on the first call, or after Escape has cleared the instance; otherwise it
     * returns the existing dialog unchanged.
     */
    public static FormRelatorioExtratoDeOS getInstancia() {
        if (formRelatorioExtratoDeOS == null) {
            formRelatorioExtratoDeOS = new FormRelatorioExtratoDeOS();
        }
        return formRelatorioExtratoDeOS;
    }

    /**
     * Builds the widget tree with absolute positions inside one internal frame, which fills the
     * dialog's content pane; pack then sizes the dialog from those fixed bounds.
     */
    private void initComponents() {

        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        txtCpfCpj = new JTextField();
        jButton1 = new JButton();
        txtEstado = new JComboBox<>();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // setUndecorated is not allowed once the dialog is displayable, so it has to come before
        // pack.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório - Extrato de Ordem de Serviço");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        // AbsoluteConstraints take x, y, width and height; -1 keeps the component's preferred size
        // for that dimension.
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 24));
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 470, 680, 40));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 210, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 24));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Extrato de Ordem de Serviço por Data");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        dtInicio.setFont(new java.awt.Font("Dialog", 0, 18));
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, -1, 250));

        dtFinal.setFont(new java.awt.Font("Dialog", 0, 18));
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 95, -1, 250));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel7.setText("Cpf/Cnpj do cliente");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 400, 210, -1));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel8.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 210, -1));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 18));
        jLabel9.setText("Estado da O.S");
        jInternalFrame1.getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 210, -1));

        // Replaces the field's document with a TextFieldLimit built with 20 and true. This must
        // precede any setText, since the text lives in the document.
        txtCpfCpj.setDocument(new TextFieldLimit(20, true));
        txtCpfCpj.setBackground(new java.awt.Color(255, 255, 204));
        txtCpfCpj.setFont(new java.awt.Font("Tahoma", 0, 20));
        txtCpfCpj.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCpfCpj, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 425, 460, 35));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18));
        jButton1.setText("Buscar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 425, 200, 35));

        txtEstado.setBackground(new java.awt.Color(255, 255, 204));
        txtEstado.setFont(new java.awt.Font("Tahoma Light", 0, 16));
        // Placeholder entries only; listarEstados clears them and refills the combo when the
        // constructor runs.
        txtEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        txtEstado.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtEstado.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtEstadoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 360, 440, 40));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }
    
    private void txtEstadoKeyPressed(java.awt.event.KeyEvent evt) {
        // Pressing Enter in the state combo runs the report
        // just like the button.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            chamarRelatorio();
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Reuses the search dialog's shared instance and keeps it in janela so that Escape can
        // drop the reference.
        janela = FormBuscarClienteRelatorioExtratoOS.getInstancia();
        ChamarDialog.chamar(janela, false);       
    }

    // Métodos
    private void listarEstados() {
        // Adds every EstadoOrdemServico constant in declaration order. Because the combo was just
        // emptied, the model selects the first constant added, so the combo has a selection by
        // default.
        List<EstadoOrdemServico> estados = Arrays.asList(EstadoOrdemServico.values());
        txtEstado.removeAllItems();
        estados.forEach(estado -> {
            txtEstado.addItem(estado);
        });
    }
    
    /**
     * Reads the widget values at call time and hands the assembled report to ExecutorRelatorio.
     * The dialog is not disposed, so the user can change the filters and run it again. An empty
     * CPF/CNPJ field is passed as an empty string, not as null.
     */
    public void chamarRelatorio() {
        RelatorioExtratoOrdemServico relatorio = new RelatorioExtratoOrdemServico(
                dtInicio.getDate(), dtFinal.getDate(),
                txtCpfCpj.getText().trim(),(EstadoOrdemServico) txtEstado.getSelectedItem());
        
        ExecutorRelatorio.executar(relatorio);
        
    }
    
    /**
     * Package-private setter that fills the CPF/CNPJ field from a Cliente. cliente must not be
     * null, since getCpfCnpj is called on it directly.
     */
    void setarDadosDoCliente(Cliente cliente) {
        this.txtCpfCpj.setText(cliente.getCpfCnpj());
    }

}
