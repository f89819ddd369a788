/*
 * Runs a borderless seller search for the simple service-order form. The name and code fields feed
 * a UsuarioFiltro restricted to active users, and the results fill a table of ID, username and
 * funcionario.nomeFantasia. A double-click, or Enter on a selected row, loads that user through
 * UsuarioRepository.comUsuarioVendedor and passes it to FormNovaOrdemServicoSimples, moving focus
 * to that form's mechanic code field. getInstancia keeps one dialog in a static field, which
 * Escape or a completed pick resets before disposing. Enter on a blank search field moves focus to
 * the other field instead of searching.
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

public class FormPesquisaVendedorOrdemServicoSimples extends javax.swing.JDialog {
    
    AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
    /**
     * The third column follows the user's funcionario property to nomeFantasia; column 0 is the ID
     * that alterar parses.
     */
    final ObjectTableModel<Usuario> tableModel = new ObjectTableModel<Usuario>(resolver, "id:ID,username:Usuários,funcionario.nomeFantasia:Nome fantasia");
    List<Usuario> usuarios = new LinkedList<Usuario>();
    /**
     * Created once in the constructor and used by alterar; listar builds its own UsuarioRepository
     * for each search.
     */
    private UsuarioRepository repository;
    private static FormPesquisaVendedorOrdemServicoSimples formPesquisaVendedorOrdemServicoSimples;
    private JDialog janela;
    
    public FormPesquisaVendedorOrdemServicoSimples() {
        initComponents();       
        repository = new UsuarioRepository();
        // Define o ícone do sistema na janela
        this.setIconImage(new IconeSistema().iconeDoSistema());

        //Ação do ESC para fechar a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Besides a pick, this is the only way the class closes the dialog, which is undecorated
        // and ignores close requests; nulling the static field lets getInstancia build a new one.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaVendedorOrdemServicoSimples = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        tbFuncioario.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbFuncioario.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();

        tbFuncioario.setDefaultRenderer(Long.class, renderer);
        tbFuncioario.setDefaultRenderer(Object.class, renderer);
        tbFuncioario.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        
        // Must come before the width calls, because the placeholder model from initComponents has
        // no columns; this model supplies the three columns sized below.
        tbFuncioario.setModel(tableModel);

        // With auto-resize off, the widths 100 + 150 + 350 = 600 pixels fit inside the
        // 670-pixel-wide scroll pane, leaving a 70-pixel gap at the right.
        tbFuncioario.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbFuncioario.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbFuncioario.getColumnModel().getColumn(2).setPreferredWidth(350);

        txtPesquisaNome.requestFocus();
    }
    
    public static FormPesquisaVendedorOrdemServicoSimples getInstancia() {
        // Builds a dialog only when none is held; otherwise the same instance is returned with its
        // last search results.
        if (formPesquisaVendedorOrdemServicoSimples == null) {
            formPesquisaVendedorOrdemServicoSimples = new FormPesquisaVendedorOrdemServicoSimples();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                }
            });
        }
        return formPesquisaVendedorOrdemServicoSimples;
    }
    
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbFuncioario = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtPesquisaCodigo = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Busca de vendedores");
        jInternalFrame1.setVisible(true);
        // Absolute positions: the 80-pixel-high search panel sits at the top (0, 0, 680, 80) and
        // the table's scroll pane starts right below it at y = 80.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbFuncioario.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tbFuncioario.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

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

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 80, 670, 240));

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
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 480, 50));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel2.setText("Nome do vendedor");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, -3, 480, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel3.setText("Código");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(484, -3, 190, 30));

        txtPesquisaCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaCodigo.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(484, 30, 190, 50));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 680, 80));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 685, 355);
    }

    private void tbFuncioarioMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            // Only a double-click picks a seller; a single click just moves the selection.
            alterar();
        }
    }

    private void tbFuncioarioKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter acts only when a row is selected, so alterar never reads row
        // -1.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && tbFuncioario.getSelectedRow() != -1) {
            alterar();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // A name that is blank after trimming moves focus to the code field with its text
            // selected instead of searching, and the code field does the reverse, so with both
            // fields blank Enter only moves focus between them.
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
            if (txtPesquisaCodigo.getText().trim().length() == 0) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            } else {
                // Searching from either field sends both values, so a typed name still narrows a
                // search by code.
                setarDados();
            }
        }
    }

    private List<Usuario> listar() {
        UsuarioFiltro filtro = new UsuarioFiltro();
        
        try {
            // A blank or non-numeric code such as "" or "abc" throws NumberFormatException and the
            // id stays unset; " 42 " trims to 42.
            filtro.setId(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        } catch (NumberFormatException n) {
        }
        
        filtro.setNome(txtPesquisaNome.getText());
        // Restricts the results to active users whatever the search text.
        filtro.setAtivo(true);
        UsuarioRepository usuarioRepository = new UsuarioRepository();
        List<Usuario> list = new LinkedList<Usuario>();
        try {
            // On a repository failure the error is logged and the empty list is returned, so the
            // table is cleared.
            list = usuarioRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    public void setarDados() {
        // Replaces every row and selects row 0; unlike the payment-type search, focus is not moved
        // to the table.
        tableModel.setData(listar());
        tbFuncioario.clearSelection();
        tbFuncioario.getSelectionModel().clearSelection();
        tbFuncioario.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbFuncionarios() {
        return tbFuncioario;
    }

    /**
     * Only reassigns the field that setarDados and alterar read; the table shown in the dialog and
     * wired to the listeners stays the one created in initComponents.
     */
    public void setTbFuncionarios(JTable tbFuncionarios) {
        this.tbFuncioario = tbFuncionarios;
    }

    /**
     * Parses the selected row's column-0 ID (the string "7" becomes 7L) and loads that user
     * through comUsuarioVendedor, then fills the order form's seller data and focuses its mechanic
     * code field with its text selected. Any exception is logged and the dialog stays open, still
     * held by the static field.
     */
    private void alterar() {

        try {
            Usuario usuario = new Usuario();

            Optional<String> valorOptional = Optional.of(tbFuncioario.getValueAt(tbFuncioario.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                usuario = repository.comUsuarioVendedor(Long.parseLong(valorOptional.get()));
                FormNovaOrdemServicoSimples.getInstancia().setarDadosVendedor(usuario);
                FormNovaOrdemServicoSimples.getInstancia().txtCodigoMecanico.grabFocus();
                FormNovaOrdemServicoSimples.getInstancia().txtCodigoMecanico.selectAll();
                janela = null;
                formPesquisaVendedorOrdemServicoSimples = null;
                dispose();
            }
            this.dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    // Declaração de variaveis
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbFuncioario;
    /**
     * Both search fields are static and reassigned in initComponents, so they refer to the most
     * recently constructed dialog's fields.
     */
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtPesquisaNome;
}
