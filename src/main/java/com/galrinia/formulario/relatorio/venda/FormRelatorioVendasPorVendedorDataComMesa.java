/*
 * Collects a date range and a seller from a combo box, then on the button builds a
 * RelatorioVendasComMesaPorGarcomDataInicioFim with the seller's employee name and user id and
 * hands it to ExecutorRelatorio. listarVendedores fills the combo once, at the end of the
 * constructor. It puts an all-sellers entry first, adds the active users from UsuarioRepository,
 * and then selects FormPrincipal.USUARIO_AUTENTICADO. If the user query fails, the error is
 * recorded through ErroERPUtil and only the all-sellers entry remains. One instance is kept in a
 * static field that ESC clears on dispose.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Usuario;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioVendasComMesaPorGarcomDataInicioFim;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;
import com.toedter.calendar.JCalendar;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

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

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioVendasPorVendedorDataComMesa extends JDialog {

    private JDialog janela;
    /**
     * Filled lazily by getInstancia and set back to null only by the ESC action.
     */
    private static FormRelatorioVendasPorVendedorDataComMesa formRelatorioVendasPorVendedorDataComMesa;
    private ProdutoRepository repository;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioVendasPorVendedorDataComMesa() {
        initComponents();
        repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Adicionando o KeyStroke para a tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                janela = null;
                // Clearing the instance lets the next getInstancia build a new dialog, which
                // reloads the seller list.
                formRelatorioVendasPorVendedorDataComMesa = null;
                dispose();
            }
        };

        // Mapeando a ação para WHEN_IN_FOCUSED_WINDOW
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction); // Mapeando o KeyStroke para a ação
        // This runs after initComponents because it fills txtVendedores, which initComponents
        // creates. Since the dialog is reused, the list is loaded once per instance.
        listarVendedores();
    }

    /**
     * This is an unsynchronized check-then-create, so it yields a single instance only while every
     * call comes from one thread.
     */
    public static FormRelatorioVendasPorVendedorDataComMesa getInstancia() {
        if (formRelatorioVendasPorVendedorDataComMesa == null) {
            formRelatorioVendasPorVendedorDataComMesa = new FormRelatorioVendasPorVendedorDataComMesa();
        }
        return formRelatorioVendasPorVendedorDataComMesa;
    }

    // Variables declaration - do not modify                     
    private JButton btProcessar;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JPanel jPanel4;
    private UJComboBox txtVendedores;
    // End of variables declaration                   

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        txtVendedores = new UJComboBox();
        jLabel8 = new JLabel();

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
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 420, 690, 50));

        jLabel5.setFont(new Font("Tahoma", 0, 14));
        jLabel5.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(380, 0, 210, 30));

        jLabel6.setFont(new Font("Tahoma", 0, 14));
        jLabel6.setText("Data inicial");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, -4, 210, 30));

        txtVendedores.setFont(new Font("Arial", 0, 24));
        // The combo sits at y 350 with its label at y 330, between the calendars, which end at y
        // 330, and the button at y 420.
        jInternalFrame1.getContentPane().add(txtVendedores, new AbsoluteConstraints(0, 350, 690, 35));

        jLabel8.setFont(new Font("Tahoma", 0, 14));
        jLabel8.setText("Selecione um vendedor");
        jInternalFrame1.getContentPane().add(jLabel8, new AbsoluteConstraints(10, 330, 210, -1));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    private void listarVendedores() {
        UsuarioFiltro filtro = new UsuarioFiltro();
        filtro.setAtivo(Boolean.TRUE);
        UsuarioRepository usuarioRepository = new UsuarioRepository();
        // Starting with an empty list means that if filtrados throws, the loop below adds nothing
        // and the combo keeps only its all-sellers entry.
        List<Usuario> list = new LinkedList<>();
        try {
            list = usuarioRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            // The failure is only recorded here; no message is shown, and the method goes on to
            // fill the combo.
            erroERPUtil.gravar(e);
        }

        // Clearing first keeps the entries from doubling if this method is called again.
        txtVendedores.removeAllItems();
        txtVendedores.setAutocompletar(true);
        txtVendedores.addItem(null, "TODOS VENDEDORES");
        // Each active user is added as both the stored value and the shown item, in the order the
        // repository returned them.
        list.stream().forEach(vendedor -> {
            txtVendedores.addItem(vendedor, vendedor);
        });
        // Selects the user held in FormPrincipal.USUARIO_AUTENTICADO, so the report defaults to
        // that seller rather than to the all-sellers entry.
        txtVendedores.setSelectedItem(FormPrincipal.USUARIO_AUTENTICADO);

    }

    public void chamarRelatorio() {
        // A seller must have a Funcionario, since both the employee's nome fantasia and the user id
        // go to the report. The "TODOS VENDEDORES" entry holds null, and then no seller goes.
        Usuario usuario = (Usuario) txtVendedores.getSelectedItem();
        // The cast relies on every non-null item being a Usuario, which holds because
        // listarVendedores adds only users beside the null entry. The name and the id are then
        // taken from that same Usuario.
        RelatorioVendasComMesaPorGarcomDataInicioFim relatorio = new RelatorioVendasComMesaPorGarcomDataInicioFim(dtInicio.getDate(), dtFinal.getDate(),
                usuario == null ? null : usuario.getFuncionario().getNomeFantasia(), usuario == null ? null : usuario.getId());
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
