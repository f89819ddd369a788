/*
 * Collects a date range plus either a cash register code or a seller, then runs one of two sales
 * reports directly on the calling thread. One dialog is shared through the static field that
 * getInstancia reads. The Escape action clears that field and disposes the window, so the next
 * call builds a new dialog, reloads the seller list and resets both dates to today.
 * chamarRelatorio is reached from the button or from Enter in the seller combo, and it picks the
 * report by whether the code field holds any text. listarVendedores asks UsuarioRepository for the
 * sellers each time the dialog is built.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.Usuario;
import com.galrinia.relatorio.venda.RelatorioVendasPorCaixa;
import com.galrinia.relatorio.venda.RelatorioVendasPorVendedor;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioVendasPorVendedores extends JDialog{
    
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. It is null before first use and again after
     * Escape.
     */
    private static FormRelatorioVendasPorVendedores formRelatorioVendasPorVendedores;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btProcessar;
    /**
     * Once the constructor finishes, it holds a null entry followed by Usuario objects, which is
     * why chamarRelatorio can cast the selection to Usuario.
     */
    private JComboBox cbVendedores;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private ButtonGroup grupoSelecaoStatus;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel4;
    /**
     * chamarRelatorio checks this field first, and any non-blank text here overrides the seller
     * combo.
     */
    private JTextField txtCodigoCaixa;

    public FormRelatorioVendasPorVendedores() {
        // The widgets must exist before listarVendedores and the calendar setters below use them.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Resetting the static field before dispose means getInstancia will not hand back
                // a disposed dialog.
                formRelatorioVendasPorVendedores = null;
                dispose();
            }
        };
        // Bound at window level, so Escape closes the dialog whichever child has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        listarVendedores();
        // Start and end both default to the current moment, so an untouched form passes the same
        // Date twice.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
    }
    
    /**
     * Creates the dialog on first use and returns that same object on later calls, until Escape
     * resets the field.
     */
    public static FormRelatorioVendasPorVendedores getInstancia(){
        if(formRelatorioVendasPorVendedores==null){
            formRelatorioVendasPorVendedores = new FormRelatorioVendasPorVendedores();
        }
        return formRelatorioVendasPorVendedores;
    }

    private void initComponents() {
        this.grupoSelecaoStatus = new ButtonGroup();
        this.jInternalFrame1 = new JInternalFrame();
        this.jPanel4 = new JPanel();
        this.btProcessar = new JButton();
        this.jLabel5 = new JLabel();
        this.jLabel6 = new JLabel();
        this.jPanel1 = new JPanel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jLabel1 = new JLabel();
        this.jLabel7 = new JLabel();
        this.cbVendedores = new JComboBox<>();
        this.dtInicio = new JCalendar();
        this.dtFinal = new JCalendar();
        this.jLabel4 = new JLabel();
        this.txtCodigoCaixa = new JTextField();

        // No explicit size is set, so the pack call at the end sizes the dialog from its
        // children's absolute positions and preferred sizes.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("RELATÓRIO DE VENDAS POR DATA");
        this.setUndecorated(true);

        this.jInternalFrame1.setTitle("Vendas por vendedores");
        this.jInternalFrame1.setVisible(true);
        this.jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        this.jPanel4.setLayout(new AbsoluteLayout());

        this.jInternalFrame1.getContentPane().add(this.jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        this.btProcessar.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        this.btProcessar.setText("Processar relatório");
        this.btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        this.btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        this.jInternalFrame1.getContentPane().add(this.btProcessar, new AbsoluteConstraints(10, 350, 440, 24));

        this.jLabel5.setText("DATA DE FINAL");
        this.jInternalFrame1.getContentPane().add(this.jLabel5, new AbsoluteConstraints(230, 60, 210, -1));

        this.jLabel6.setText("DATA DE INICIO");
        this.jInternalFrame1.getContentPane().add(this.jLabel6, new AbsoluteConstraints(10, 60, 210, -1));

        this.jPanel1.setLayout(new GridLayout(3, 1));

        this.jLabel2.setForeground(new Color(0, 0, 255));
        this.jLabel2.setText("Selecione a data de inicio e fim para realizar o processamento do relatório");
        this.jPanel1.add(this.jLabel2);

        this.jLabel3.setForeground(new Color(0, 0, 255));
        this.jLabel3.setText("Caso queira mudar o mês selecione o mês desejado no combo abaixo da data");
        this.jPanel1.add(this.jLabel3);

        this.jLabel1.setForeground(new Color(0, 0, 255));
        this.jLabel1.setText("Clique no botão processar relatório e aguarde o processamento...");
        this.jPanel1.add(this.jLabel1);

        this.jInternalFrame1.getContentPane().add(this.jPanel1, new AbsoluteConstraints(10, 10, 430, 40));

        this.jLabel7.setText("Selecione um vendedor");
        this.jInternalFrame1.getContentPane().add(this.jLabel7, new AbsoluteConstraints(10, 290, 210, -1));

        this.cbVendedores.setFont(new Font("Tahoma Light", 0, 16));
        // Placeholder strings only; listarVendedores removes them during construction.
        this.cbVendedores.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Pressing Enter while the seller combo has focus starts the report, the same as the
        // button.
        this.cbVendedores.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cbVendedoresKeyPressed(evt);
            }
        });
        this.jInternalFrame1.getContentPane().add(this.cbVendedores, new AbsoluteConstraints(10, 310, 440, 30));
        this.jInternalFrame1.getContentPane().add(this.dtInicio, new AbsoluteConstraints(10, 80, -1, -1));
        this.jInternalFrame1.getContentPane().add(this.dtFinal, new AbsoluteConstraints(230, 80, -1, -1));

        this.jLabel4.setText("Informe o código do caixa para filtrar por caixa");
        this.jInternalFrame1.getContentPane().add(this.jLabel4, new AbsoluteConstraints(10, 250, -1, -1));

        this.txtCodigoCaixa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.jInternalFrame1.getContentPane().add(this.txtCodigoCaixa, new AbsoluteConstraints(10, 270, 260, -1));

        this.getContentPane().add(this.jInternalFrame1, "Center");
        this.pack();
    }
    
    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    } 
    
    private void cbVendedoresKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
            chamarRelatorio();
    }
    
    public void chamarRelatorio(){
        // A non-blank cash register code takes priority, and the seller selection is then ignored.
        // For example, " 12 " is trimmed to "12" and becomes 12L. Text that is not a valid long
        // makes Long.parseLong throw NumberFormatException, and the user is warned instead.
        if(txtCodigoCaixa.getText().trim().length() > 0){
            long codigoCaixa;
            try {
                codigoCaixa = Long.parseLong(txtCodigoCaixa.getText().trim());
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(this, "Informe um código de caixa numérico.");
                return;
            }
            // This runs on the thread that called chamarRelatorio. For the button and the Enter
            // key that is the Swing event thread, so the window does not repaint until executar
            // returns.
            RelatorioVendasPorCaixa relatorio = new RelatorioVendasPorCaixa(dtInicio.getDate(), dtFinal.getDate(), codigoCaixa);
            relatorio.executar();
        }else{
            // If the empty entry is selected, null is passed as the seller. The dates are the
            // calendars' current values.
            RelatorioVendasPorVendedor relatorio = new RelatorioVendasPorVendedor(dtInicio.getDate(), dtFinal.getDate(), (Usuario) cbVendedores.getSelectedItem());
            relatorio.executar();
        }
    }
    
    
    /**
     * Centers the given dialog on screen, makes it modal and shows it. Because modality is set
     * before setVisible, this call blocks until that dialog is hidden.
     */
    public void chamarFormDialog(JDialog formulario){
        formulario.setLocationRelativeTo( null );
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible( true );
    }

    /**
     * Creates a new UsuarioRepository on each call instead of keeping one in a field. The list is
     * rebuilt from scratch, starting with a null entry that the user can pick.
     */
    private void listarVendedores(){
        cbVendedores.removeAllItems();
        UsuarioRepository repository = new UsuarioRepository();
        List<Usuario> vendedores = repository.findAllVendedores();
        cbVendedores.addItem(null);
        // Sellers appear in the order findAllVendedores returns them.
        vendedores.stream().forEach(vendedor -> {
            cbVendedores.addItem(vendedor);
        });
    }
    
}
