/*
 * Shows a borderless dialog for finding sales agents by name and passing the chosen one back to
 * whichever window registered itself through informar. Enter in the name field runs listar, which
 * sends the typed text as a name filter to the repository, and setarDados loads the result into
 * the object-backed table and preselects its first row. A double-click or Enter on a row runs
 * informarAgente, which hands that row's AgenteVenda to the registered ISetaAgenteVenda and
 * disposes the dialog. getInstancia keeps one dialog in a static field that Escape clears, and the
 * name field is a static member reached through the class name.
 */
package com.galrinia.formulario.venda;

import com.galrinia.interfaces.ISetaAgenteVenda;
import com.galrinia.modelo.AgenteVenda;
import com.galrinia.repositorio.AgenteVendaRepository;
import com.galrinia.repositorio.filtro.AgenteVendaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaAgenteVenda extends javax.swing.JDialog {

    private AnnotationResolver resolver
            = new AnnotationResolver(AgenteVenda.class);
    /**
     * Each comma-separated entry pairs an AgenteVenda property, read through the resolver, with
     * its column header, which gives three columns in the order id, cpfCnpj, nome.
     */
    private ObjectTableModel<AgenteVenda> tableModel
            = new ObjectTableModel(resolver, "id:ID,cpfCnpj:Cpf_Cnpj,nome:Nome do agente");
    private List<AgenteVenda> registros = new LinkedList<>();
    /**
     * Created once in the constructor and reused by every search this dialog runs.
     */
    private AgenteVendaRepository repository = null;
    /**
     * Holds the dialog handed out by getInstancia. The Escape action sets it back to null, so the
     * next call builds a fresh dialog with an empty table. Choosing an agent leaves it set, so the
     * same dialog, with its last list and typed text, comes back.
     */
    private static FormPesquisaAgenteVenda formPesquisaAgenteVenda;
    private javax.swing.JDialog janela;
    /**
     * Receiver of the chosen agent. It stays null until informar is called, so a caller must
     * register before the user picks a row; otherwise the call in informarAgente throws, and the
     * exception is only logged.
     */
    private ISetaAgenteVenda janelaSetar;

    public FormPesquisaAgenteVenda() {
        // Must run first, because every statement below configures tbRegistro and the search field
        // that initComponents creates.
        initComponents();
        this.repository = new AgenteVendaRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child has focus. The window close operation does nothing and there is no title
        // bar, so this and a chosen row are the ways the dialog closes.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                janela = null;
                formPesquisaAgenteVenda = null;
                dispose();
            }

        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 returns to the search field from anywhere in the dialog and selects its text, so a
        // newly typed name replaces the previous query.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                FormPesquisaAgenteVenda.txtPesquisaNome.grabFocus();
                FormPesquisaAgenteVenda.txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // Automatic resizing is off so the preferred widths set below are kept as given instead of
        // being stretched to fill the viewport.
        tbRegistro.setAutoResizeMode(tbRegistro.AUTO_RESIZE_OFF);
        this.tbRegistro.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();

        // Renderers are registered on the table by column class rather than on a model, so they
        // still apply after the setModel call below swaps the model.
        this.tbRegistro.setDefaultRenderer(Long.class, renderer);
        this.tbRegistro.setDefaultRenderer(Object.class, renderer);
        this.tbRegistro.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // The designer installed a model with no columns, so the column widths below can only be
        // set once this model supplies its three.
        tbRegistro.setModel(this.tableModel);

        // Indexes 0, 1 and 2 follow the spec order id, cpfCnpj, nome. Adding or reordering spec
        // entries changes which column gets which width.
        this.tbRegistro.getColumnModel().getColumn(0).setPreferredWidth(50);
        this.tbRegistro.getColumnModel().getColumn(1).setPreferredWidth(150);
        this.tbRegistro.getColumnModel().getColumn(2).setPreferredWidth(400);

    }

    /**
     * Creates the shared dialog lazily, and later calls return the same object until Escape clears
     * the static field.
     */
    public static FormPesquisaAgenteVenda getInstancia() {
        if (formPesquisaAgenteVenda == null) {

            formPesquisaAgenteVenda = new FormPesquisaAgenteVenda();
            // foca neste campo na primeira execução
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The request is queued on the event thread, so it runs after the caller's
                    // current work, such as showing the dialog; a focus request on a window that
                    // is not yet showing would not take effect.
                    FormPesquisaAgenteVenda.txtPesquisaNome.requestFocus();
                }
            });
        }

        return formPesquisaAgenteVenda;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistro = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de agentes de vendas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbRegistro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        tbRegistro.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tbRegistro.setModel(new javax.swing.table.DefaultTableModel(
                        new Object [][] {
                                {},
                                {},
                                {},
                                {}
                        },
                        new String [] {

                        }
                ));
                tbRegistro.addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        tbRegistroMouseClicked(evt);
                    }
                });
                tbRegistro.addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyPressed(java.awt.event.KeyEvent evt) {
                        tbRegistroKeyPressed(evt);
                    }
                });
                jScrollPane1.setViewportView(tbRegistro);

                jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 70, 670, 240));

                jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
                jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

                txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
                txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
                txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
                txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
                    public void keyPressed(java.awt.event.KeyEvent evt) {
                        txtPesquisaNomeKeyPressed(evt);
                    }
                });
                jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 670, 40));

                jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
                jLabel2.setText("Nome do agente");
                jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 7, 530, 20));

                jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 680, 270));

                getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 690, 350));

                setBounds(0, 0, 690, 350);
            }// </editor-fold>//GEN-END:initComponents

            private void tbRegistroMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistroMouseClicked
                // A single click only moves the selection, and the second click of a pair accepts
                // the row under the pointer.
                if (evt.getClickCount() == 2) {
                    informarAgente();
                }
            }//GEN-LAST:event_tbRegistroMouseClicked

            private void tbRegistroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistroKeyPressed
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Enter with no row selected is ignored here; informarAgente also checks the
                    // selection itself.
                    if (this.tbRegistro.getSelectedRow() != -1) {
                        informarAgente();
                    }

                } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
                    // Moves focus back to the search field so that another name can be typed.
                    txtPesquisaNome.grabFocus();
                }
            }//GEN-LAST:event_tbRegistroKeyPressed

            private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
                // Pressing Enter in the search field runs the query.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    setarDados();

                }
            }//GEN-LAST:event_txtPesquisaNomeKeyPressed

            /**
             * Sends the field's text as the name filter; how the text is matched is up to the
             * repository. Any exception is logged by ErroERPUtil and an empty list is returned, so
             * a failed search empties the table instead of keeping old rows. The local registros
             * shadows the field of the same name, which this method leaves untouched.
             */
            private List<AgenteVenda> listar() {

                AgenteVendaFiltro filtro = new AgenteVendaFiltro();
                filtro.setNome(this.txtPesquisaNome.getText());
                List<AgenteVenda> registros = new LinkedList<>();

                try {
                    registros = this.repository.filtrados(filtro);
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }

                return registros;
            }

            /**
             * Public, so other windows can start a search with whatever text the field holds.
             * After loading, focus moves to the table and row 0 is selected, so the user can press
             * Enter at once to accept the first match.
             */
            public void setarDados() {
                this.tableModel.setData(this.listar());
                this.tbRegistro.requestFocus();
                this.tbRegistro.getSelectionModel().clearSelection();
                this.tbRegistro.getSelectionModel().setSelectionInterval(0, 0);
            }

            // retorna true quando nenhuma linha está selecionada
            private boolean isProdutoSelecionado() {
                ListSelectionModel selecao = this.tbRegistro.getSelectionModel();
                return selecao.isSelectionEmpty();

            }

            /**
             * Acts only when a row is selected. It reads that row's object from the model, passes
             * it to the registered receiver, and then disposes the dialog. The static instance is
             * not cleared here. A failure, including a missing receiver, is logged and happens
             * before dispose, so the dialog stays open.
             */
            private void informarAgente() {
                try {

                    if (!isProdutoSelecionado()) {

                        // The selected view row is passed straight to the model as an index; no
                        // RowSorter is installed in this code, so view and model rows match.
                        AgenteVenda registro = this.tableModel.getValue(this.tbRegistro.getSelectedRow());
                        this.janelaSetar.setarAgenteDaVenda(registro);
                        janela = null;
                        this.dispose();

                    }
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);

                }

            }

            /**
             * Registers the window that receives the chosen agent. Call it before the user picks a
             * row; a later call replaces the earlier receiver.
             */
            public void informar(ISetaAgenteVenda janela) {

                this.janelaSetar = janela;

            }

            // Variables declaration - do not modify//GEN-BEGIN:variables
            private javax.swing.JInternalFrame jInternalFrame1;
            private javax.swing.JLabel jLabel2;
            private javax.swing.JPanel jPanel1;
            private javax.swing.JScrollPane jScrollPane1;
            private javax.swing.JTable tbRegistro;
            /**
             * Public and static so the F5 action and getInstancia can reach it through the class
             * name. Each new dialog reassigns it in initComponents.
             */
            public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables

        }
