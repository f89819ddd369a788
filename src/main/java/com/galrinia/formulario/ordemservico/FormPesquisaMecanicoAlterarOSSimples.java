/*
 * Lets the operator search active users by name or numeric code and pick one to assign to the
 * order-service item held in the static ordemServicoAlterar. Enter in either search field runs
 * setarDados, which builds a UsuarioFiltro in listar and loads the results into tableModel. A
 * double-click or Enter on a row runs alterar, which reloads the user by the row's ID and passes
 * it, with the pending item, to OrdemServicoAlterarMecanicoItemSimples.alterar. The pending item,
 * the shared instance and the two search fields are class-level, so they refer to the most
 * recently built dialog.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.helpers.ordemservico.OrdemServicoAlterarMecanicoItemSimples;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Search dialog that picks a user and applies it to the pending item in ordemServicoAlterar. One
 * instance is shared through getInstancia. Every close path clears formPesquisaMecanicoAlterarOSSimples, so the
 * next getInstancia call builds a fresh dialog.
 */
public class FormPesquisaMecanicoAlterarOSSimples extends JDialog {

    /**
     * Pending item that alterar updates. Nothing in this class assigns it a non-null value, so it
     * has to be set from outside before a row is picked, or the pick only closes the dialog.
     * Escape and a successful pick reset it to null.
     */
    public static OrdemServicoItem ordemServicoAlterar;
    AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
    /**
     * The column order id, username, funcionario.nomeFantasia fixes the indexes used below:
     * alterar reads column 0 as the ID, and the constructor's widths 100, 150 and 350 apply to
     * these three columns in this order.
     */
    final ObjectTableModel<Usuario> tableModel = new ObjectTableModel<>(resolver,
            "id:ID,username:Usuários,funcionario.nomeFantasia:Nome fantasia");
    List<Usuario> usuarios = new LinkedList<>();
    private UsuarioRepository repository;

    public FormPesquisaMecanicoAlterarOSSimples() {
        initComponents();
        repository = new UsuarioRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clears the pending item and the shared instance before disposing, so the next
                // getInstancia call builds a new dialog instead of returning this disposed one.
                ordemServicoAlterar = null;
                janela = null;
                formPesquisaMecanicoAlterarOSSimples = null;
                dispose();

            }
        };
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works whether a search
        // field or the table has focus. The dialog is undecorated and ignores window close
        // requests, so this and a successful pick are the only ways it closes.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        tbFuncioario.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbFuncioario.setRowHeight(25);
        TableCellRenderer render = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRender = new MoedaCellRenderMedia();
        tbFuncioario.setDefaultRenderer(Long.class, render);
        tbFuncioario.setDefaultRenderer(Object.class, render);
        tbFuncioario.setDefaultRenderer(BigDecimal.class, moedaRender);
        // Replaces the empty placeholder model from initComponents. The width calls below must run
        // after this, because the placeholder has no columns and getColumn(0) would throw.
        tbFuncioario.setModel(tableModel);

        tbFuncioario.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbFuncioario.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbFuncioario.getColumnModel().getColumn(2).setPreferredWidth(350);
    }

    private static FormPesquisaMecanicoAlterarOSSimples formPesquisaMecanicoAlterarOSSimples;

    public static FormPesquisaMecanicoAlterarOSSimples getInstancia() {
        if (formPesquisaMecanicoAlterarOSSimples == null) {
            formPesquisaMecanicoAlterarOSSimples = new FormPesquisaMecanicoAlterarOSSimples();
            // The focus request is deferred until the current event finishes on the event thread.
            // It targets the static txtPesquisaNome, which this new dialog's initComponents has
            // just reassigned.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaMecanicoAlterarOSSimples;
    }

    private JDialog janela;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbFuncioario = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtPesquisaCodigo = new javax.swing.JTextField();

        // Window close requests do nothing; Escape and alterar are what dispose the dialog and
        // reset the shared state.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Busca de vendedores");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbFuncioario.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tbFuncioario.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbFuncioario.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbFuncioarioMouseClicked(evt);
            }
        });
        tbFuncioario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbFuncioarioKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbFuncioario);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 670, 230));

        jPanel1.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 480, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel2.setText("Nome do vendedor");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, -3, 480, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel3.setText("Código");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(484, -3, 190, 30));

        txtPesquisaCodigo.setDocument(new TextFieldLimit(10, true));
        txtPesquisaCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaCodigo.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(484, 30, 190, 30));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 680, 240));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 690, 330));

        setBounds(0, 0, 690, 330);
    }

    private void tbFuncioarioMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            alterar();
        }
    }

    private void tbFuncioarioKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbFuncioario.getSelectedRow() != -1) {
                alterar();
            }
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter with a blank name moves to the code field and selects its text instead of
            // searching. With both fields blank, Enter just moves focus back and forth and no
            // query runs.
            if (txtPesquisaNome.getText().trim().length() == 0) {
                txtPesquisaCodigo.grabFocus();
                txtPesquisaCodigo.selectAll();
            } else {
                setarDados();
            }
        }
    }

    private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Mirrors the name field: a blank code sends focus back to the name field, and
            // anything else searches using both fields.
            if (txtPesquisaCodigo.getText().trim().length() == 0) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            } else {
                setarDados();
            }
        }
    }

    private List<Usuario> listar() {
        UsuarioFiltro filtro = new UsuarioFiltro();

        try {
            // An empty or non-numeric code makes parseLong throw, and the id filter is left unset.
            // For example, "42" sets id 42, while "" or "4a" searches by name only. The name is
            // passed untrimmed, and only active users are requested.
            filtro.setId(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        } catch (NumberFormatException e) {
        }

        filtro.setNome(txtPesquisaNome.getText());
        filtro.setAtivo(true);

        UsuarioRepository usuarioRepository = new UsuarioRepository();
        List<Usuario> list = new LinkedList<>();
        // A repository failure is logged through ErroERPUtil and the empty list is returned, so
        // the table is emptied rather than left showing the previous results.
        try {
            list = usuarioRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    public void setarDados() {
        tableModel.setData(listar());
        // With the selection cleared, Enter in the table does nothing until the user selects a
        // row.
        tbFuncioario.clearSelection();
    }

    public JTable getTbFuncionarios() {
        return this.tbFuncioario;
    }

    /**
     * Replaces only the field reference; setarDados and alterar then act on whatever table it
     * holds.
     */
    public void setTbFuncionarios(JTable tbFuncionarios) {
        this.tbFuncioario = tbFuncionarios;
    }

    private void alterar() {
        try {
            Usuario usuario = new Usuario();

            // Column 0 holds the user ID from tableModel. Its text is parsed back to a long, and
            // the user is reloaded through comUsuarioVendedor rather than taken from the row. A
            // double-click reaches here without the -1 selection check that the Enter path makes.
            Optional<String> valorOptional = Optional.of(tbFuncioario.getValueAt(tbFuncioario.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                usuario = repository.comUsuarioVendedor(Long.parseLong(valorOptional.get()));
                // Without a pending item, the chosen user is loaded but not applied; the shared
                // state is still reset and the dialog closes.
                if (ordemServicoAlterar != null) {
                    OrdemServicoAlterarMecanicoItemSimples.alterar(ordemServicoAlterar, usuario);
                }

                ordemServicoAlterar = null;
                janela = null;
                formPesquisaMecanicoAlterarOSSimples = null;
            }
            // If the lookup or the update throws, control jumps to the catch before dispose. The
            // error is logged, and the dialog stays open with its shared state unchanged.
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbFuncioario;
    /**
     * Class-level fields reassigned by every initComponents run, so they point at the text fields
     * of the most recently built dialog. getInstancia's deferred focus request depends on this.
     */
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtPesquisaNome;
}
