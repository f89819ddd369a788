/*
 * A borderless search dialog that finds CT-e records by recipient text and sends the chosen one to
 * the form that inserts CT-e records by city. Pressing Enter in the field runs setarDados. It
 * queries CteRepository.filtrados through listar, fills the object table model, puts focus on the
 * table and preselects the first row. Double click, Enter on a selected row and Confirmar all call
 * setaCte, which fetches the record by the id in column 0 and passes it to
 * FormInserirCtePorCidade. The single instance lives in a static field, and setaCte and fechar
 * reset it so that getInstancia creates a new dialog afterwards.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.modelo.CteObj;
import com.galrinia.repositorio.CteRepository;
import com.galrinia.repositorio.filtro.CteFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaCteMdfeListaInserirPorCidade extends javax.swing.JDialog {
    AnnotationResolver resolver = new AnnotationResolver(CteObj.class);
    /**
     * Column order is depended on: setaCte takes the id from column 0, and the constructor sizes
     * columns 0 to 4 by index. Paths such as informacaoCarga.valor are read from nested CteObj
     * properties.
     */
    final ObjectTableModel<CteObj> tableModel = new ObjectTableModel<CteObj>(resolver, "id:ID,destinatario.nome:Fantasia,informacaoCarga.valor:Valor,identificacao.numero:Número,dataCadastro:Data");
    List<CteObj> registros = new LinkedList<CteObj>();
    /**
     * Holds the dialog handed out by getInstancia; null makes the next call build a new one.
     */
    private static com.galrinia.formulario.fiscal.mfde.FormPesquisaCteMdfeListaInserirPorCidade formPesquisaCte;
    private JDialog janela;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
    /**
     * Static field reassigned by each construction, so it always refers to the newest dialog's
     * search field; getInstancia's deferred focus request reads it through the class.
     */
    public static JTextField txtPesquisaNome;

    public FormPesquisaCteMdfeListaInserirPorCidade() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // ESCAPE
        KeyStroke escapeKeyStroke
                = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Routed through fechar so closing also drops the shared instance.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape and F5 fire from any focused component in the
        // dialog, table or field alike.
        this.getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");

        this.getRootPane()
                .getActionMap()
                .put("ESCAPE", escapeAction);

        // F5 - Seleciona qualquer texto no txtPesquisaNome
        KeyStroke f5KeyStroke
                = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

        // Focus plus select-all, so typing replaces the previous search text.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(f5KeyStroke, "F5");

        this.getRootPane()
                .getActionMap()
                .put("F5", f5Action);

        // Auto-resize off keeps the widths set below, 850 pixels in total against the 870-pixel
        // viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();

        // Each renderer applies to columns reporting that class: currency formatting for
        // BigDecimal, date formatting for LocalDate, and large text for Long and everything else.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbRegistros.setDefaultRenderer(LocalDate.class, dataRenderer);
        // Must precede the width settings; the placeholder model from initComponents has no
        // columns to index.
        tbRegistros.setModel(tableModel);
        // Sets da largura das colunas
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(200);
    }//end construct

    // Inicialização
    public static FormPesquisaCteMdfeListaInserirPorCidade getInstancia() {
        // Built on first use and reused until setaCte or fechar nulls the field.
        if (formPesquisaCte == null) {
            formPesquisaCte = new FormPesquisaCteMdfeListaInserirPorCidade();

            // Deferred through the event queue so the focus request runs once the current event is
            // done, such as the caller showing the dialog.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    FormPesquisaCteMdfeListaInserirPorCidade.txtPesquisaNome.requestFocus();  // aqui você coloca o foco também
                }
            });
        }

        return formPesquisaCte;
    }//end getInstancia()

    /**
     * Absolute layout inside an internal frame: label near the top, search field from y 30, table
     * from y 60 to 450, and the Confirmar strip starting at y 450.
     */
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();

        // Close requests do nothing and the window has no decorations; Escape or a selection are
        // the ways out.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de cte");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Four empty rows and no columns, only until the constructor installs tableModel.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(4, 60, 870, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        txtPesquisaNome.setFont(new Font("Tahoma", Font.PLAIN, 17));
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new AbsoluteConstraints(4, 30, 870, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Destinatário");
        jPanel1.add(jLabel2, new AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 450, 875, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 880, 490));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 885, 523);
    }                     

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {                                         
        // A single click only selects; two clicks send the row on.
        if (evt.getClickCount() == 2) {
            setaCte();
        }
    }                                        

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {                                       
        //Seleciona o cte ao precionar a tecla enter
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter acts only when a row is selected.
            if (tbRegistros.getSelectedRow() != -1) {
                setaCte();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // Moves focus only; the window-level F5 binding also selects the text.
            txtPesquisaNome.grabFocus();
        }
    }                                      

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {                                           
        // Enter runs the search for the typed recipient.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }                                          

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // The button is ignored without a selected row.
        if (tbRegistros.getSelectedRow() != -1) {
            setaCte();
        }
    }                                        

    /**
     * The filter carries only the recipient text as typed. The returned list is the repository's
     * own, and the initial ArrayList is discarded.
     */
    private List<CteObj> listar() {
        CteRepository repository = new CteRepository();
        List<CteObj> ctes = new ArrayList<CteObj>();
        CteFiltro filtro = new CteFiltro();
        filtro.setDestinatario(txtPesquisaNome.getText());
        ctes = repository.filtrados(filtro);
        return ctes;
    }

    public void setarDados() {
        // Runs the query for any text of length above 0, spaces included; empty text just
        // refocuses the field and keeps the current rows.
        if (txtPesquisaNome.getText().length() > 0) {
            tableModel.setData(listar());
            // With focus on the table, Enter goes to tbRegistrosKeyPressed and acts on the
            // selected row.
            tbRegistros.requestFocus();
            tbRegistros.getSelectionModel().clearSelection();
            // Preselecting row 0 lets Enter or Confirmar act on the first result straight away;
            // with no results nothing is selected, so both are ignored.
            if (tableModel.getRowCount() > 0) {
                tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
            }
        } else {
            txtPesquisaNome.grabFocus();
            txtPesquisaNome.selectAll();
        }
    }//end setarDados()

    public JTable getTbCtes() {
        return tbRegistros;
    }

    public void setTbCtes(JTable tbCtes) {
        this.tbRegistros = tbCtes;
    }
        
    /*
    *Método que envia o cte selecionado para a inserção por cidade e fecha a janela
     */
    private void setaCte() {
        CteRepository repository = new CteRepository();
        try {
            CteObj registro = new CteObj();
            // Column 0 holds the id. If no row is selected, the index is -1 and getValueAt throws
            // into the catch.
            Optional<String> valorOptional = Optional.of(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString());            

            if (valorOptional.isPresent()) {
                valorOptional.get();
                //Obtém o cte de acordo com o id
                
                registro = repository.peloId(Long.parseLong(valorOptional.get()));                
                // Hands the record fetched by its parsed id (text 42 becomes 42L) to the
                // insert-by-city form's instance.
                FormInserirCtePorCidade.getInstancia().setarDadosDoCte(registro);
                ///Seta a janela como null assim possibilitando abrir outra janela apos a subtituição
                janela = null;
                formPesquisaCte = null;
                // Dispose sits inside the if, so the dialog closes only after the record has been
                // handed over.
                dispose();
            }
        } catch (Exception e) {
            // On failure the error is logged and focus returns to the search field; the dialog
            // stays open and no message is shown.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Fecha a janela e libera a instância
     */
    public void fechar() {
        // Used by the Escape binding. Nulling the static field before dispose makes the next
        // getInstancia call build a new dialog and a new search field.
        janela = null;
        formPesquisaCte = null;
        dispose();
    }
}
