/*
 * A search dialog for Banco records by name that hands the chosen bank to
 * FormCadastroContaBancaria. Enter in the name field runs setarDados, which loads the matches from
 * BancoRepository, moves focus to the table and passes row 0 to GuiUtils.selectAndScroll. A double
 * click, Enter on a selected row, or the Confirmar button then runs setaBanco, which reloads the
 * bank by the id in column 0 and passes it to setarDadosDoBanco. The dialog is shared through the
 * static formPesquisaBanco field. A completed pick and fechar, which Escape triggers, both clear
 * that field, so getInstancia builds a new dialog next time. F5 sends focus back to the name field
 * for another search.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroContaBancaria;
import com.galrinia.modelo.Banco;
import com.galrinia.repositorio.BancoRepository;
import com.galrinia.repositorio.filtro.BancoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.GuiUtils;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaBancoContaBancaria extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Banco.class);
    /**
     * Three columns (id, name, code) resolved from the Banco annotations. Column 0 holds the id
     * that setaBanco parses.
     */
    final ObjectTableModel<Banco> tableModel = new ObjectTableModel<>(resolver, "id:ID,nome:Nome,codigo:Codigo");
    
    List<Banco> bancos = new LinkedList<>();

    /**
     * Shared dialog returned by getInstancia. It is reset to null by setaBanco after a pick and by
     * fechar.
     */
    private static FormPesquisaBancoContaBancaria formPesquisaBanco;

    private JDialog janela;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
    /**
     * Static so the deferred focus request in getInstancia can reach it. Each new dialog replaces
     * it with its own field.
     */
    public static JTextField txtPesquisaNome;
  
    
    
    /**
     * Uses the no-argument JDialog constructor, so the dialog has no owner and is not modal.
     * Escape is routed to fechar rather than straight to dispose, so the shared reference is
     * cleared as well.
     */
    public FormPesquisaBancoContaBancaria() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();

            }
        };
        getRootPane().getInputMap(
                javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                        escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
        
          // F5 works anywhere in the window. Selecting all the text after taking focus lets the
          // user type a new query over the old one at once.
          KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
                Action f5Action = new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        
                        txtPesquisaNome.grabFocus();
                        txtPesquisaNome.selectAll();

                    }
                };
                getRootPane().getInputMap(
                        javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                                f5KeyStroke, "F5");
                getRootPane().getActionMap().put("F5", f5Action);

        // Auto-resize is off so the widths below stay fixed. They total 750 pixels (100+500+150)
        // against the 752-pixel scroll pane.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // A row height of 25 gives room for the 16-point table font set in initComponents.
        tbRegistros.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
          TableCellRenderer renderMoeda = new MoedaCellRenderGrande();
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, renderMoeda);
        // This model replaces the designer placeholder. The width calls need it first, because it
        // defines the three columns they index.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(500);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);

    }

    /**
     * Creates the dialog on first call and queues a focus request on the name field. The request
     * runs later on the event thread, after construction, rather than while the field is not yet
     * showing.
     */
    public static FormPesquisaBancoContaBancaria getInstancia() {
        if (formPesquisaBanco == null) {
            formPesquisaBanco = new FormPesquisaBancoContaBancaria();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();

                }
            });
        }
        return formPesquisaBanco;
    }

    
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        // The window-close request is ignored. The dialog is undecorated, so it closes only
        // through Escape, which calls fechar, or a completed pick.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa banco");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Empty placeholder model; the constructor swaps in tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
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

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 760, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome da conta bancária");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        // Fixed 771 x 523 size matching the absolute layout above. The button row sits at y 450
        // below the 390-pixel table.
        setBounds(0, 0, 771, 523);
    }

    /**
     * Only a double click picks a row. The selected row is read inside setaBanco.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2){
            setaBanco();
        }
    }

    /**
     * Enter picks only when a row is selected, so Enter on an empty result does nothing. F5
     * pressed in the table also returns focus to the name field.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
       if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaBanco();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Enter in the name field runs the search. The field's text at that moment becomes the filter.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * Confirmar uses the same guard as Enter: it does nothing unless a row is selected.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        if (tbRegistros.getSelectedRow() != -1) {
            setaBanco();
        }
    }

    /**
     * Builds a name filter from the search field and returns the repository's matches. A failing
     * query is recorded through ErroERPUtil and yields the empty list created here, so the table
     * is cleared rather than left with old rows.
     */
    private List<Banco> listar() {
        BancoFiltro filtro = new BancoFiltro();
        filtro.setNome(txtPesquisaNome.getText());

        BancoRepository objetoRepository
                = new BancoRepository();
        List<Banco> list = new LinkedList<>();
        try {
            list = objetoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Loads the matches and puts focus on the table so the next Enter goes to
     * tbRegistrosKeyPressed. Any earlier selection is cleared before row 0 is passed to
     * GuiUtils.selectAndScroll.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbRegistros, 0);
    }

    public JTable getTbBancos() {
        return tbRegistros;
    }

    public void setTbBancos(JTable tbBancos) {
        this.tbRegistros = tbBancos;
    }

    /**
     * Parses the id in column 0 of the selected row, reloads that bank through the repository and
     * passes it to the account form's setarDadosDoBanco. If any step throws, the error is logged,
     * dispose is skipped and focus returns to the name field so the user can search again.
     */
    private void setaBanco() {
        BancoRepository repository = new BancoRepository();
        try {
            Banco objeto = new Banco();
            Optional<String> valorOptional = Optional.of(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                objeto = repository.peloId(Long.parseLong(valorOptional.get()));

                FormCadastroContaBancaria.getInstancia().setarDadosDoBanco(objeto);

                // Clearing the shared reference before dispose makes the next getInstancia
                // construct a fresh dialog.
                janela = null;
                this.formPesquisaBanco = null;
            }
            dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();

        }
        

    }
    /**
     * Clears the shared reference before disposing. The next getInstancia then creates a new
     * dialog instead of reshowing this one with its old results.
     */
    public void fechar() {
        janela = null;
        this.formPesquisaBanco = null;
        dispose();
        
    }
  
}
