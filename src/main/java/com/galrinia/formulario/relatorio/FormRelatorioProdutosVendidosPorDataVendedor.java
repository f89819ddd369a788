/*
 * Shows an undecorated dialog for a products-sold-by-date report filtered by category and vendor:
 * two calendars give the date range, one combo lists product categories and another lists vendor
 * users. Like the subgroup form, it keeps a single instance in a static field that getInstancia
 * creates lazily and the Escape binding clears. The constructor builds the widgets, then loads
 * categories and vendors from their repositories, placing a null entry first in each list.
 * Clicking the button, or pressing Enter on the category combo, runs chamarRelatorio, which
 * disposes the dialog first and then builds RelatorioProdutosVendidosPorDataVendedor from the
 * selections and runs it directly.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Usuario;
import com.galrinia.relatorio.venda.RelatorioProdutosVendidosPorDataVendedor;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioProdutosVendidosPorDataVendedor extends JDialog {

    private JDialog janela;
    private static FormRelatorioProdutosVendidosPorDataVendedor formRelatorioProdutosVendidosPorDataVendedor;

    private ProdutoRepository repository;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    private JButton btProcessar;
    private JComboBox cbCategoria;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private ButtonGroup grupoSelecaoStatus;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel4;
    private UJComboBox txtVendedores;

    /**
     * initComponents must run first because listarCategorias and listarVendedores fill combos it
     * creates. Neither loader catches exceptions, so a repository failure propagates out of the
     * constructor and out of getInstancia, leaving the static field null.
     */
    public FormRelatorioProdutosVendidosPorDataVendedor() {
        initComponents();
        repository = new ProdutoRepository();
        setIconImage( new IconeSistema().iconeDoSistema() );
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Resetting the static reference before dispose makes the next getInstancia create
                // a new dialog.
                janela = null;
                formRelatorioProdutosVendidosPorDataVendedor = null;
                dispose();
            }
        };
        getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        listarCategorias();
        listarVendedores();
    }

    /**
     * Lazily creates the shared dialog on the first call and returns the same object afterwards
     * until the field is cleared by Escape or chamarRelatorio.
     */
    public static FormRelatorioProdutosVendidosPorDataVendedor getInstancia() {
        if (formRelatorioProdutosVendidosPorDataVendedor == null) {
            formRelatorioProdutosVendidosPorDataVendedor = new FormRelatorioProdutosVendidosPorDataVendedor();
        }
        return formRelatorioProdutosVendidosPorDataVendedor;
    }

    private void initComponents() {
        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        cbCategoria = new JComboBox<>();
        jLabel7 = new JLabel();
        txtVendedores = new UJComboBox();
        jLabel8 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Produtos vendidos por data");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        dtInicio.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 30, 300, 240));

        dtFinal.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(380, 30, 300, 230));

        btProcessar.setFont(new java.awt.Font("Arial", 0, 36)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 420, 690, 50));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setText("DATA DE FINAL");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(380, 0, 210, 30));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel6.setText("DATA DE INICIO");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, -4, 210, 30));

        cbCategoria.setFont(new java.awt.Font("Tahoma Light", 0, 16)); // NOI18N
        // These placeholder strings never reach the user, because listarCategorias empties the
        // combo in the constructor before adding the real categories.
        cbCategoria.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbCategoria.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cbCategoriaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbCategoria, new AbsoluteConstraints(0, 290, 690, 30));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel7.setText("Selecione uma categoria");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 270, 210, -1));

        txtVendedores.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        jInternalFrame1.getContentPane().add(txtVendedores, new AbsoluteConstraints(0, 350, 690, 35));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel8.setText("Selecione um vendedor");
        jInternalFrame1.getContentPane().add(jLabel8, new AbsoluteConstraints(10, 330, 210, -1));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    private void cbCategoriaKeyPressed(KeyEvent evt) {
        // Only Enter triggers the report; the event is not consumed, so other keys keep their
        // normal combo behaviour.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            chamarRelatorio();
        }
    }
    
    private void listarVendedores() {
        UsuarioRepository usuarioRepository = new UsuarioRepository();
        List<Usuario> list = new LinkedList<>();
        list = usuarioRepository.findAllVendedores();        
        txtVendedores.removeAllItems();
        txtVendedores.setAutocompletar(true);
        txtVendedores.addItem(null, "TODOS VENDEDORES");
        list.stream().forEach(vendedor->{
           txtVendedores.addItem(vendedor, vendedor);
        });
        // Selection is requested only after the list is filled, so the value held in
        // FormPrincipal.USUARIO_AUTENTICADO can be looked up among the added items.
        txtVendedores.setSelectedItem(FormPrincipal.USUARIO_AUTENTICADO);
    }

    /**
     * Clears the shared instance and disposes before reading the selections, so each run closes
     * the dialog and the next getInstancia opens a fresh one. The calendars and combos keep their
     * values after dispose, which releases only native window resources, so they can still be read
     * below.
     */
    public void chamarRelatorio() {
        janela = null;
        formRelatorioProdutosVendidosPorDataVendedor = null;
        dispose();
        // When the leading null category is selected, the category argument passed to the report
        // is null.
        RelatorioProdutosVendidosPorDataVendedor relatorio = new RelatorioProdutosVendidosPorDataVendedor(
                dtInicio.getDate(),
                dtFinal.getDate(),
                (ProdutoCategoria) cbCategoria.getSelectedItem(),
                (Usuario) txtVendedores.getSelectedItem());
        // The report is run directly on the calling thread, which is the Swing event thread when
        // this is reached from the button or the Enter key.
        relatorio.executar();
    }

    /**
     * Shows the given dialog centred on the screen. Modality is set before setVisible because it
     * takes effect when the dialog is shown, and setVisible(true) on a modal dialog blocks until
     * that dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Puts null first so that no category can be chosen, then adds each category from findAll in
     * the order the repository returns them.
     */
    private void listarCategorias() {
        // Removing all items first drops the placeholder strings set in initComponents.
        cbCategoria.removeAllItems();
        ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
        List<ProdutoCategoria> categorias = repositoryCategorias.findAll();
        cbCategoria.addItem(null);
        categorias.stream().forEach(cat -> {
            cbCategoria.addItem(cat);
        });
    }
}
