/*
 * Lets the user choose a start and end date, then lists the sales whose payment type requires an
 * NF-e but which have no NF-e, by handing the query result to the sales list form. The dialog
 * comes from getInstancia as a single shared instance, and both of its dates start at today. The
 * filter button runs the repository query on a SwingWorker while the routine window shows
 * progress. The worker passes the rows to FormVendasRealizadas on the event thread and then closes
 * both the routine window and this dialog. fechar also frees the shared instance, so the next
 * dialog starts over.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.componente.datepiker.D2DatePicker;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormFiltraVendasSemNFe extends JDialog {

    /**
     * Shared instance from getInstancia. fechar sets it to null, so reopening builds a new form
     * with the dates reset.
     */
    private static FormFiltraVendasSemNFe formulario;
    private JDialog janela;
    
    /**
     * Created in the constructor after initComponents. filtrar uses it from the worker thread.
     */
    private VendaRepository repository;

    private SJButtonFlat btNao;
    private SJButtonFlat btRegistrar;
    private JPanel centro;
    private JLabel jLabel2;
    private JLabel jLabel76;
    private JLabel jLabel79;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPopupMenu menuTabela;
    private EPanelShadow panelQuantidadeLancada1;
    private JPanel panelTituloFilltro;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private D2DatePicker txtDataFim;
    private D2DatePicker txtDataInicio;

    public FormFiltraVendasSemNFe() {
        initComponents();
        this.repository = new VendaRepository();

        // Placed after initComponents so that btRegistrar already exists when it is passed in.
        PopMessage.build("Filtrar vendas vendas", 1, this.btRegistrar, true);
        // An alpha of 0 makes the undecorated window's own background fully transparent, which
        // leaves the rounded title and footer panels to draw the visible outline.
        this.setBackground(new Color(0, 0, 0, 0));
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Mapped with WHEN_IN_FOCUSED_WINDOW, so ESC closes the form even while a date picker has
        // focus, with no confirmation, unlike the close button.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Both ends of the range start as today's date.
        this.txtDataInicio.setDate(LocalDate.now());
        this.txtDataFim.setDate(LocalDate.now());
    }

    /**
     * Creates the form on the first call and returns it until fechar clears the reference.
     */
    public static FormFiltraVendasSemNFe getInstancia() {
        if (formulario == null) {
            formulario = new FormFiltraVendasSemNFe();
        }
        return formulario;
    }

    private void initComponents() {
        this.menuTabela = new JPopupMenu();
        this.jMenuItem1 = new JMenuItem();
        this.principal = new EPanelShadow();
        this.titulo = new PanelRound();
        this.jLabel2 = new JLabel();
        this.centro = new JPanel();
        this.panelQuantidadeLancada1 = new EPanelShadow();
        this.jPanel4 = new JPanel();
        this.panelTituloFilltro = new JPanel();
        this.btRegistrar = new SJButtonFlat();
        this.jPanel1 = new JPanel();
        this.txtDataInicio = new D2DatePicker();
        this.jLabel76 = new JLabel();
        this.jPanel2 = new JPanel();
        this.txtDataFim = new D2DatePicker();
        this.jLabel79 = new JLabel();
        this.rodape = new PanelRound();
        this.btNao = new SJButtonFlat();
       
        
        this.menuTabela.setFont(new Font("Segoe UI Semibold", 0, 14));

        this.jMenuItem1.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jMenuItem1.setText("Marcar pedido como CANCELADO");
        this.jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.jMenuItem1);

        // The form closes only through fechar, reached from ESC, the
        // close button or a finished filter.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // The minimum, maximum and preferred sizes of 775 by 229, together with
        // setResizable(false) and the setBounds at the end, keep the dialog at one size.
        setMaximumSize(new Dimension(775, 229));
        setMinimumSize(new Dimension(775, 229));
        setUndecorated(true);
        setPreferredSize(new Dimension(775, 229));
        setResizable(false);

        this.principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        this.principal.setForeground(new Color(204, 204, 204));
        this.principal.setLayout(new BorderLayout());

        this.titulo.setBackground(new Color(43, 131, 201));
        // The title panel asks for a width of 792, but the BorderLayout north slot stretches it to
        // the dialog's width, so only its 50-pixel height takes effect.
        this.titulo.setMinimumSize(new Dimension(792, 50));
        this.titulo.setPreferredSize(new Dimension(792, 50));
        // Rounded top corners pair with the rounded bottom corners of rodape to give the panel
        // stack its card shape.
        this.titulo.setRoundTopLeft(20);
        this.titulo.setRoundTopRight(20);
        this.titulo.setLayout(new BorderLayout());

        this.jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        this.jLabel2.setText("FILTRAR VENDAS COM TIPO DE PAGAMENTO EXIGINDO NF-E E QUE NÃO FOI CRIADO NF-E");
        this.jLabel2.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel2.setForeground(new Color(255, 255, 255));
        this.titulo.add(this.jLabel2, "Center");

        this.principal.add(this.titulo, "North");

        this.centro.setBackground(new Color(255, 255, 255));
        this.centro.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        this.centro.setLayout(new BorderLayout());

        this.panelQuantidadeLancada1.setBackground(new Color(237, 235, 235));
        this.panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelQuantidadeLancada1.setForeground(new Color(237, 235, 235));
        this.panelQuantidadeLancada1.setLayout(new BorderLayout());

        // Ten-pixel vertical gap between rows. The filter button goes East, the start date West
        // and the end date Center.
        this.jPanel4.setLayout(new BorderLayout(0, 10));

        this.panelTituloFilltro.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        this.btRegistrar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        this.btRegistrar.setText("FILTRAR VENDAS");
        this.btRegistrar.setBackground(new Color(43, 131, 201));
        this.btRegistrar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.btRegistrar.setFont(new Font("Segoe UI Semibold", 1, 18));
        this.btRegistrar.setForeground(new Color(255, 255, 255));
        this.btRegistrar.setPreferredSize(new Dimension(300, 54));
        this.btRegistrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btRegistrarActionPerformed(evt);
            }
        });
        this.panelTituloFilltro.add(this.btRegistrar);

        this.jPanel4.add(this.panelTituloFilltro, "East");

        this.jPanel1.setPreferredSize(new Dimension(200, 50));
        this.jPanel1.setLayout(new AbsoluteLayout());
        // A height of -1 lets AbsoluteLayout use the picker's preferred height, while its width is
        // fixed at 180.
        this.jPanel1.add(this.txtDataInicio, new AbsoluteConstraints(10, 20, 180, -1));

        this.jLabel76.setText("INICIO");
        this.jLabel76.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jPanel1.add(this.jLabel76, new AbsoluteConstraints(20, 0, 150, -1));

        this.jPanel4.add(this.jPanel1, "West");

        this.jPanel2.setPreferredSize(new Dimension(200, 50));
        this.jPanel2.setLayout(new AbsoluteLayout());
        this.jPanel2.add(this.txtDataFim, new AbsoluteConstraints(10, 20, 180, -1));

        this.jLabel79.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel79.setText("FIM");
        this.jPanel2.add(this.jLabel79, new AbsoluteConstraints(20, 0, 150, -1));

        this.jPanel4.add(this.jPanel2, "Center");

        this.panelQuantidadeLancada1.add(this.jPanel4, "North");

        this.centro.add(this.panelQuantidadeLancada1, "Center");

        this.principal.add(this.centro, "Center");

        this.rodape.setBackground(new Color(255, 255, 255));
        this.rodape.setRoundBottomLeft(20);
        this.rodape.setRoundBottomRight(20);
        // Center alignment, with 40 pixels between buttons.
        this.rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 5));

        this.btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        this.btNao.setText("FECHAR JANELA");
        this.btNao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.btNao.setFont(new Font("Segoe UI Semibold", 0, 18));
        this.btNao.setForeground(new Color(102, 102, 102));
        this.btNao.setPreferredSize(new Dimension(250, 54));
        this.btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        this.rodape.add(this.btNao);

        this.principal.add(this.rodape, "South");

        getContentPane().add(this.principal, "Center");

        // Places the dialog at the screen's top-left corner with the fixed 775 by 229 size.
        setBounds(0, 0, 775, 229);
    }

    /**
     * Starts the background filter. The form closes on its own once the worker finishes.
     */
    private void btRegistrarActionPerformed(ActionEvent evt) {
        filtrar();
    }

    /**
     * Asks for confirmation first. Declining leaves the form open with its chosen dates intact.
     */
    private void btNaoActionPerformed(ActionEvent evt) {
        if (MensagemUtil.confirmacao("Fechar janela ?")) {
            fechar();
        }
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {

    }

    /**
     * Also called from the worker's done step. It clears the shared reference before disposing, so
     * getInstancia later builds a new form with both dates back at today.
     */
    public void fechar() {
        this.janela = null;
        this.formulario = null;
        this.dispose(); // Fecha a janela
    }

    /**
     * Runs the query on a SwingWorker so the event thread stays free to paint the routine window
     * during the lookup.
     */
    private void filtrar() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            // Initialized when the worker object is built, on the thread that calls filtrar, so
            // the routine window exists before the background work begins.
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    // Shows a progress phrase in the routine window while the repository is
                    // queried.
                    rotina.setarFrase("Consultando pedidos..");
                    LocalDate inicio = txtDataInicio.getDate();
                    LocalDate fim = txtDataFim.getDate();
                    
                    // Runs the query on the worker thread with the two picker dates and 100 as its
                    // third argument.
                    List<ViewVendasRegistradas> registros = repository.vendasComPagamentoExigindoNFeSemNFe(inicio, fim, 100);
                    // invokeAndWait hands the rows to the sales list form on the event thread and
                    // blocks the worker until that call returns. This way done cannot close this
                    // dialog before the list form has received the data.
                    SwingUtilities.invokeAndWait(() -> FormVendasRealizadas.getInstancia().informarRegistro(registros));
                    
                } catch (Exception ex) {
                    // Any failure, including an exception thrown inside informarRegistro and
                    // wrapped by invokeAndWait, is passed to ErroERPUtil.gravar. The dialog still
                    // closes in done.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                } finally {
                    // Closes the routine window whether the query succeeded or failed.
                    rotina.fechar();
                }
                return null;
            }

            @Override
            protected void done() {
                // Runs on the event thread after doInBackground returns, so the filter form closes
                // on success and on failure alike. rotina.fechar is called a second time here.
                fechar();
                rotina.fechar();
            }
        };
        // execute returns at once, so the button handler finishes while the query continues in the
        // background.
        worker.execute();
    }

 
}
