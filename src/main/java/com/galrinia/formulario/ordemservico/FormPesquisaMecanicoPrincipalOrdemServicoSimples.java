/*
 * Lets the operator search active users by name and pick one as the main mechanic of the order
 * handled by FormNovaOrdemServicoSimples. Enter in the name field runs setarDados, which filters
 * through listar, fills tableModel and preselects the first row. A double-click or Enter on a row
 * runs setarOperador, which reloads the user by the row's ID and hands it to
 * FormNovaOrdemServicoSimples.getInstancia().setarDadosMecanicoPrincipal. One instance is shared
 * through getInstancia and the static formPesquisaUsuario. Escape and a successful pick reset that
 * static, so the next call builds a new dialog.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.IconeSistema;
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

public class FormPesquisaMecanicoPrincipalOrdemServicoSimples extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
    final ObjectTableModel<Usuario> tableModel = new ObjectTableModel<>(resolver,
            "id:ID,funcionario.nomeFantasia:Nome,username:Usuário");
    List<Usuario> usuarios = new LinkedList<>();
    private UsuarioRepository repository;

    public FormPesquisaMecanicoPrincipalOrdemServicoSimples() {
        initComponents();
        repository = new UsuarioRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Resets the shared instance before disposing; otherwise getInstancia would hand
                // back this disposed dialog.
                janela = null;
                formPesquisaUsuario = null;
                dispose();

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 returns to the name field with its text selected, from anywhere in the window, so a
        // new name can be typed over the old one.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        tbFuncioario.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbFuncioario.setRowHeight(25);
        TableCellRenderer render = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRender = new MoedaCellRenderMedia();
        tbFuncioario.setDefaultRenderer(Long.class, render);
        tbFuncioario.setDefaultRenderer(Object.class, render);
        tbFuncioario.setDefaultRenderer(BigDecimal.class, moedaRender);
        // Installed before the width calls, because the placeholder model from initComponents has
        // no columns.
        tbFuncioario.setModel(tableModel);

        tbFuncioario.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbFuncioario.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbFuncioario.getColumnModel().getColumn(2).setPreferredWidth(350);
    }

    private static FormPesquisaMecanicoPrincipalOrdemServicoSimples formPesquisaUsuario;

    public static FormPesquisaMecanicoPrincipalOrdemServicoSimples getInstancia() {
        if (formPesquisaUsuario == null) {
            formPesquisaUsuario = new FormPesquisaMecanicoPrincipalOrdemServicoSimples();
            // Deferred so the focus request runs after the current event. It targets the static
            // txtPesquisaNome, which this new dialog's initComponents has just set.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaUsuario;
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

        // Window close requests are ignored; the dialog closes only through Escape or a successful
        // setarOperador.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Busca de operadores/mecânicos/técnicos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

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

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 50, 670, 210));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 670, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome do mecânico");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 660, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 680, 270));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 690, 300));

        setBounds(0, 0, 690, 299);
    }

    private void tbFuncioarioMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setarOperador();
        }
    }

    private void tbFuncioarioKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbFuncioario.getSelectedRow() != -1) {
                setarOperador();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter always queries, even with an empty name; what an empty name matches depends on
            // UsuarioFiltro and the repository.
            setarDados();
        }
    }

    private List<Usuario> listar() {
        UsuarioFiltro filtro = new UsuarioFiltro();

        filtro.setNome(txtPesquisaNome.getText());
        filtro.setAtivo(true);

        // This local repository shadows the field of the same name. A failed query is logged and
        // yields an empty list, which empties the table.
        UsuarioRepository repository = new UsuarioRepository();
        List<Usuario> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    public void setarDados() {
        tableModel.setData(listar());
        // Focus moves to the table and row 0 is selected, so after a search a single Enter picks
        // the first result. For example, a name matching three users leaves the first of them
        // ready to be chosen.
        tbFuncioario.requestFocus();
        tbFuncioario.getSelectionModel().clearSelection();
        tbFuncioario.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbFuncionarios() {
        return this.tbFuncioario;
    }

    public void setTbFuncionarios(JTable tbFuncionarios) {
        this.tbFuncioario = tbFuncionarios;
    }

    private void setarOperador() {
        Usuario atendente = null;
        try {
            // The ID text from column 0 is parsed to a long, and the full user is reloaded with
            // peloId before it is passed on. If the parse, the lookup or the hand-off fails, the
            // error is logged and dispose is skipped, so the dialog stays open.
            Optional<String> valorOptional = Optional.of(tbFuncioario.getValueAt(tbFuncioario.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                atendente = repository.peloId(Long.parseLong(valorOptional.get()));
                // The shared fields are cleared and the dialog disposed only after the hand-off to
                // the order form returns without throwing.
                FormNovaOrdemServicoSimples.getInstancia().setarDadosMecanicoPrincipal(atendente);
                janela = null;
                formPesquisaUsuario = null;
                dispose();

            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbFuncioario;
    /**
     * Static and reassigned by each initComponents run, so it refers to the field of the latest
     * dialog built; getInstancia's deferred focus request and the F5 action both use it.
     */
    public static javax.swing.JTextField txtPesquisaNome;
}
