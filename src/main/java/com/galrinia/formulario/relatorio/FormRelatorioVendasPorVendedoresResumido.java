/*
 * Shows an undecorated dialog where the user picks a start and end date, an optional cash-register
 * code, a vendedor and a page orientation, then runs a summarized sales report. chamarRelatorio
 * reads these widgets and picks a compiled .jasper layout name from the orientation radio buttons.
 * It passes the dates, the filter and the layout name to either RelatorioVendasPorCaixaResumido or
 * RelatorioVendasPorVendedorResumido, then calls executar on it. A static field holds one shared
 * instance handed out by getInstancia. The Escape action clears that field and disposes the
 * dialog, so the next getInstancia call builds a fresh one with a newly loaded vendedor list.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.Usuario;
import com.galrinia.relatorio.venda.RelatorioVendasPorCaixaResumido;
import com.galrinia.relatorio.venda.RelatorioVendasPorVendedorResumido;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class FormRelatorioVendasPorVendedoresResumido extends javax.swing.JDialog {

    private javax.swing.JDialog janela;
    /**
     * Single instance shared by getInstancia; within this class only the Escape action sets it
     * back to null.
     */
    private static FormRelatorioVendasPorVendedoresResumido formRelatorioVendasPorVendedoresResumido;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * initComponents must run first because it creates every widget used below. listarVendedores
     * then swaps the combo's placeholder items for real vendedores, and both calendars start on
     * the current date and time.
     */
    public FormRelatorioVendasPorVendedoresResumido() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape with no modifiers, fired on key press rather than on release.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioVendasPorVendedoresResumido = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component holds focus,
        // including the calendars and the text field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        listarVendedores();
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
    }

    /**
     * The first call builds the dialog, which also queries the repository for vendedores. Later
     * calls return the same object, with its earlier dates and selections, until Escape clears the
     * field.
     */
    public static FormRelatorioVendasPorVendedoresResumido getInstancia() {
        if (formRelatorioVendasPorVendedoresResumido == null) {
            formRelatorioVendasPorVendedoresResumido = new FormRelatorioVendasPorVendedoresResumido();
        }
        return formRelatorioVendasPorVendedoresResumido;
    }

    /**
     * Builds the widgets and places them at fixed pixel coordinates with AbsoluteLayout inside an
     * internal frame. That frame serves as the visible title bar because the dialog itself is
     * undecorated.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        cbVendedores = new javax.swing.JComboBox<>();
        dtInicio = new com.toedter.calendar.JCalendar();
        dtFinal = new com.toedter.calendar.JCalendar();
        jLabel4 = new javax.swing.JLabel();
        txtCodigoCaixa = new javax.swing.JTextField();
        txtPaisagem = new javax.swing.JRadioButton();
        txtRetrato = new javax.swing.JRadioButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Vendas por vendedores");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 350, 440, 24));

        jLabel5.setText("DATA DE FINAL");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 60, 210, -1));

        jLabel6.setText("DATA DE INICIO");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 210, -1));

        jPanel1.setLayout(new java.awt.GridLayout(3, 1));

        jLabel2.setForeground(new java.awt.Color(0, 0, 255));
        jLabel2.setText("Selecione a data de inicio e fim para realizar o processamento do relatório");
        jPanel1.add(jLabel2);

        jLabel3.setForeground(new java.awt.Color(0, 0, 255));
        jLabel3.setText("Caso queira mudar o mês selecione o mês desejado no combo abaixo da data");
        jPanel1.add(jLabel3);

        jLabel1.setForeground(new java.awt.Color(0, 0, 255));
        jLabel1.setText("Clique no botão processar relatório e aguarde o processamento...");
        jPanel1.add(jLabel1);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 430, 40));

        jLabel7.setText("Selecione um vendedor");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 290, 210, -1));

        cbVendedores.setFont(new java.awt.Font("Tahoma Light", 0, 16)); // NOI18N
        // Placeholder strings only; listarVendedores removes them in the constructor.
        cbVendedores.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Pressing Enter while the combo has focus runs the report, just like the button.
        cbVendedores.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbVendedoresKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbVendedores, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 440, 30));

        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, -1, -1));

        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 80, -1, -1));

        jLabel4.setText("Informe o código do caixa para filtrar por caixa");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, -1, -1));

        txtCodigoCaixa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCodigoCaixa, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 260, -1));

        // Both radio buttons share one group, so selecting one deselects the other; Retrato starts
        // selected below.
        grupoTxtModeloImpressao.add(txtPaisagem);
        txtPaisagem.setText("Paisagem");
        jInternalFrame1.getContentPane().add(txtPaisagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 270, 150, 30));

        grupoTxtModeloImpressao.add(txtRetrato);
        txtRetrato.setSelected(true);
        txtRetrato.setText("Retrato");
        jInternalFrame1.getContentPane().add(txtRetrato, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 240, 150, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           

    /**
     * Other keys are ignored, leaving normal combo navigation untouched.
     */
    private void cbVendedoresKeyPressed(java.awt.event.KeyEvent evt) {                                        
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            chamarRelatorio();
        }

    }                                       

    /**
     * A non-blank cash code takes precedence over the combo. Typing "15" runs the per-caixa report
     * and ignores the selected vendedor, while an empty or whitespace-only field runs the
     * per-vendedor report. The calendar dates are passed through unchanged.
     */
    public void chamarRelatorio() {

        String caminhoRelatorio;

        // Retrato selects the portrait layout file; Paisagem falls to the other file name, which
        // has no orientation suffix.
        if (txtRetrato.isSelected()) {
            caminhoRelatorio = "vendas_por_vendedores_resumida_retrato.jasper";
        } else {
            caminhoRelatorio = "vendas_por_vendedores_resumida.jasper";
        }

        if (txtCodigoCaixa.getText().trim().length() > 0) {
            // The text is trimmed before parsing, so " 15 " becomes 15; text that is not a whole
            // number makes Long.parseLong throw NumberFormatException, and the user is warned instead.
            long codigoCaixa;
            try {
                codigoCaixa = Long.parseLong(txtCodigoCaixa.getText().trim());
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(this, "Informe um código de caixa numérico.");
                return;
            }
            RelatorioVendasPorCaixaResumido relatorio = new RelatorioVendasPorCaixaResumido(dtInicio.getDate(), dtFinal.getDate(), codigoCaixa, caminhoRelatorio);
            relatorio.executar();
        } else {
            // The raw combo holds Usuario objects plus a leading null entry, so the cast is
            // needed. Leaving the blank entry chosen passes null as the vendedor.
            RelatorioVendasPorVendedorResumido relatorio = new RelatorioVendasPorVendedorResumido(dtInicio.getDate(), dtFinal.getDate(), (Usuario) cbVendedores.getSelectedItem(), caminhoRelatorio);
            relatorio.executar();
        }
    }

    /**
     * Centers the given dialog on screen (null reference component) and makes it modal, so
     * setVisible(true) blocks the caller until that dialog is closed. setModal comes before
     * setVisible because modality takes effect when the dialog is shown.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Each call queries the repository again, and removeAllItems first drops the placeholder list.
     * The null added before the vendedores gives a blank first entry. Because that first element
     * is null it is not auto-selected, so the combo opens with no vendedor chosen.
     */
    private void listarVendedores() {
        cbVendedores.removeAllItems();
        UsuarioRepository repository = new UsuarioRepository();
        List< Usuario> vendedores = repository.findAllVendedores();
        cbVendedores.addItem(null);
        vendedores.stream().forEach((vendedor) -> {
            cbVendedores.addItem(vendedor);
        });
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton btProcessar;
    /**
     * Raw type: the items are one null followed by Usuario objects, read back with a cast in
     * chamarRelatorio.
     */
    private javax.swing.JComboBox cbVendedores;
    private com.toedter.calendar.JCalendar dtFinal;
    private com.toedter.calendar.JCalendar dtInicio;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JTextField txtCodigoCaixa;
    private javax.swing.JRadioButton txtPaisagem;
    private javax.swing.JRadioButton txtRetrato;
    // End of variables declaration                   
}
