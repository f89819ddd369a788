/*
 * Runs a dialog in which a clerk checks each item of one sale before delivery: a product code and
 * quantity, typed in or taken from the selected pending row, go to Venda.verificarItem, and listar
 * then redraws the pending and confirmed tables and their counters from the sale. Callers get the
 * shared dialog through getInstancia and must call setarVenda before using it, because listar and
 * every confirm path read the venda field. Finishing is allowed only when nothing is pending; it
 * stamps the sale with the logged-in user and the time, saves it, prints a delivery check receipt
 * and closes. Every close path nulls the static instance, so the next getInstancia builds a new
 * dialog.
 */
package com.galrinia.formulario.expedicao;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.EstadoVendaCellRender;
import com.galrinia.util.cellrenderer.LocalVendaCellRender;
import com.galrinia.util.cellrenderer.MoedaCellRenderInformarCasasGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormExpedicaoConfirmacao extends javax.swing.JDialog {

    private Venda venda;
    /**
     * Single shared dialog handed out by getInstancia; fecharJanela and the Escape and
     * window-closing handlers set it back to null so a later call creates a fresh one.
     */
    private static FormExpedicaoConfirmacao formVendas;
    private javax.swing.JDialog janela;
    private VendaRepository repository;
    private VendaFiltro filtro;

    /**
     * Reads VendaProduto properties by the paths named in the column strings below; both table
     * models share this resolver.
     */
    private AnnotationResolver resolver = new AnnotationResolver(VendaProduto.class);
    /**
     * Bottom table, holding items already verified. Each "path:header" pair makes one column,
     * giving four columns in this order: sequence, product code, description, quantity. The
     * constructor sets widths for columns 0 to 3 by this order.
     */
    public final ObjectTableModel<VendaProduto> tableModel = new ObjectTableModel(resolver, "sequenciaCupom:Seq.,produto.codigo:CODIGO,descricao:DESCRIÇÃO,quantidade:QUANTIDADE DE ITENS");
    /**
     * Top table, holding items still awaiting verification, with the same four columns as
     * tableModel so both tables can use one width layout.
     */
    public final ObjectTableModel<VendaProduto> tableModelPendente = new ObjectTableModel(resolver, "sequenciaCupom:Seq.,produto.codigo:CODIGO,descricao:DESCRIÇÃO,quantidade:QUANTIDADE DE ITENS");
    private JButton btDetalhar;
    private JButton btDetalhar1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTable tbRegistroConfirmado;
    private JTable tbRegistroPendente;
    private JTextField txtCodigo;
    private JTextField txtQuantidade;
    private JLabel txtTotalConfirmados;
    private JLabel txtTotalPendentes;

    public FormExpedicaoConfirmacao() {
        // Must run first: it creates the tables and fields that the rest of the constructor
        // configures, and it installs placeholder models that the setModel calls below replace.
        initComponents();
        repository = new VendaRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        // With auto-resize off, the preferred widths set below are kept as given; they add up to
        // 1005 pixels (30 + 200 + 525 + 250), wider than the 980-pixel scroll panes, so a
        // horizontal scroll bar appears.
        this.tbRegistroConfirmado.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tbRegistroPendente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        
        TableCellRenderer moedaRenderer = new MoedaCellRenderInformarCasasGrande(2);
        TableCellRenderer iconeRenderer = new EstadoVendaCellRender();
        TableCellRenderer localVendaRenderer = new LocalVendaCellRender();
        TableCellRenderer dataRenderer = new DateCellRendererGrande();
        // Rows 30 pixels tall leave room for the large-font renderers registered below.
        this.tbRegistroConfirmado.setRowHeight(30);
        this.tbRegistroPendente.setRowHeight(30);

        TableCellRenderer rendererMedio = new MyCellRendererLetraGrande();
        // JTable picks a default renderer by the class a column reports, walking up to
        // superclasses, so the Object.class entry catches any column type not listed here.
        this.tbRegistroConfirmado.setDefaultRenderer(Date.class, dataRenderer);
        this.tbRegistroConfirmado.setDefaultRenderer(Long.class, rendererMedio);
        this.tbRegistroConfirmado.setDefaultRenderer(Object.class, rendererMedio);
        this.tbRegistroConfirmado.setDefaultRenderer(ELocalVenda.class, localVendaRenderer);
        this.tbRegistroConfirmado.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        this.tbRegistroConfirmado.setDefaultRenderer(EEstadoVendaEnun.class, iconeRenderer);
        this.tbRegistroConfirmado.setDefaultRenderer(Integer.class, rendererMedio);
        
        // The pending table gets the same renderer set so both tables look alike.
        this.tbRegistroPendente.setDefaultRenderer(Date.class, dataRenderer);
        this.tbRegistroPendente.setDefaultRenderer(Long.class, rendererMedio);
        this.tbRegistroPendente.setDefaultRenderer(Object.class, rendererMedio);
        this.tbRegistroPendente.setDefaultRenderer(ELocalVenda.class, localVendaRenderer);
        this.tbRegistroPendente.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        this.tbRegistroPendente.setDefaultRenderer(EEstadoVendaEnun.class, iconeRenderer);
        this.tbRegistroPendente.setDefaultRenderer(Integer.class, rendererMedio);

        // The column widths must be set after this call, because setModel rebuilds the column
        // model from the new model and would drop widths set earlier.
        this.tbRegistroConfirmado.setModel(tableModel);

        this.tbRegistroConfirmado.getColumnModel().getColumn(0).setPreferredWidth(30);
        this.tbRegistroConfirmado.getColumnModel().getColumn(1).setPreferredWidth(200);
        this.tbRegistroConfirmado.getColumnModel().getColumn(2).setPreferredWidth(525);
        this.tbRegistroConfirmado.getColumnModel().getColumn(3).setPreferredWidth(250);
        
        this.tbRegistroPendente.setModel(tableModelPendente);

        this.tbRegistroPendente.getColumnModel().getColumn(0).setPreferredWidth(30);
        this.tbRegistroPendente.getColumnModel().getColumn(1).setPreferredWidth(200);
        this.tbRegistroPendente.getColumnModel().getColumn(2).setPreferredWidth(525);
        this.tbRegistroPendente.getColumnModel().getColumn(3).setPreferredWidth(250);
        
        // The pending table keeps JTable's default multiple selection; confirmarSelecionado reads
        // only getSelectedRow, which is the lowest selected index.
        this.tbRegistroConfirmado.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // The binding sits on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape fires whichever
        // field or table has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Refreshes the shared instance's lists, then drops janela and the static
                // reference before disposing.
                FormExpedicaoConfirmacao.getInstancia().listar();
                janela = null;
                formVendas = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,
                        "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing the window runs the same steps as Escape, so either route leaves getInstancia to
        // build a new dialog.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                FormExpedicaoConfirmacao.getInstancia().listar();
                janela = null;
                formVendas = null;
                dispose();
            }
        });

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        };
        this.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke,
                        "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", f5Action);
    }

    /**
     * Creates the dialog lazily on the first call and returns the same object until a close path
     * nulls formVendas.
     */
    public static FormExpedicaoConfirmacao getInstancia() {
        if (formVendas == null) {
            formVendas = new FormExpedicaoConfirmacao();
        }
        return formVendas;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbRegistroConfirmado = new JTable();
        txtCodigo = new JTextField();
        jPanel2 = new JPanel();
        btDetalhar = new JButton();
        btDetalhar1 = new JButton();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        txtTotalConfirmados = new JLabel();
        txtQuantidade = new JTextField();
        jScrollPane2 = new JScrollPane();
        tbRegistroPendente = new JTable();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        txtTotalPendentes = new JLabel();

        // The dialog has no native title bar, so this title is not drawn; the internal frame below
        // shows its own title, and the Escape binding gives the keyboard a way to close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Recebimento de produtos");
        setUndecorated(true);

        jInternalFrame1.setTitle("Conferência de venda para entrega");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each component at a fixed x, y, width and height. Top to bottom:
        // button bar 0–50, pending header 50–80, code and quantity fields 80–132, pending table
        // 140–340, confirmed header 340–358, confirmed table 360–560.
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // Placeholder 4×4 model only; the constructor replaces it with tableModel.
        tbRegistroConfirmado.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        tbRegistroConfirmado.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistroConfirmadoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistroConfirmado);

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(0, 360, 980, 200));

        txtCodigo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigo, new AbsoluteConstraints(10, 102, 300, 30));

        // With a non-zero row count, GridLayout ignores the column argument and derives columns
        // from the component count: two buttons give 2 columns, so each button is 490 of the 980
        // pixels.
        jPanel2.setLayout(new GridLayout(1, 6));

        btDetalhar.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        btDetalhar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/visualizar.png"))); // NOI18N
        btDetalhar.setText("Confirmar item selecionado");
        btDetalhar.setHorizontalAlignment(SwingConstants.LEFT);
        btDetalhar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btDetalharActionPerformed(evt);
            }
        });
        jPanel2.add(btDetalhar);

        btDetalhar1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        btDetalhar1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/aprovado.png"))); // NOI18N
        btDetalhar1.setText("Finalizar confirmação");
        btDetalhar1.setHorizontalAlignment(SwingConstants.LEFT);
        btDetalhar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btDetalhar1ActionPerformed(evt);
            }
        });
        jPanel2.add(btDetalhar1);

        jInternalFrame1.getContentPane().add(jPanel2, new AbsoluteConstraints(0, 0, 980, 50));

        jPanel1.setBackground(new Color(0, 0, 0));
        jPanel1.setLayout(new BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("ITENS PENDENTES");
        jPanel1.add(jLabel1, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 50, 980, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jLabel4.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel4, new AbsoluteConstraints(10, 80, 330, 18));

        txtTotalConfirmados.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        txtTotalConfirmados.setForeground(new Color(255, 51, 51));
        txtTotalConfirmados.setText("Confirmados 0");
        jInternalFrame1.getContentPane().add(txtTotalConfirmados, new AbsoluteConstraints(740, 100, 190, 30));

        txtQuantidade.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        // Starts at 1, and listar resets it to 1 after every confirmation, so a code, Enter and
        // Enter again verifies one unit.
        txtQuantidade.setText("1");
        txtQuantidade.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtQuantidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtQuantidade, new AbsoluteConstraints(310, 102, 240, 30));

        // Placeholder model as well; the constructor replaces it with tableModelPendente.
        tbRegistroPendente.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        tbRegistroPendente.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistroPendenteMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tbRegistroPendente);

        jInternalFrame1.getContentPane().add(jScrollPane2, new AbsoluteConstraints(0, 140, 980, 200));

        jPanel3.setBackground(new Color(0, 0, 0));
        jPanel3.setLayout(new BorderLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("ITENS CONFIRMADOS");
        jPanel3.add(jLabel2, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new AbsoluteConstraints(0, 340, 980, 18));

        jLabel6.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jLabel6.setText("Quantidade");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(310, 80, 190, 18));

        txtTotalPendentes.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        txtTotalPendentes.setForeground(new Color(51, 102, 255));
        txtTotalPendentes.setText("Pendentes 0");
        jInternalFrame1.getContentPane().add(txtTotalPendentes, new AbsoluteConstraints(560, 100, 180, 30));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Enter in the code field moves to quantity and selects its text, so the next keystrokes
     * replace the default instead of appending to it.
     */
    private void txtCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    private void tbRegistroConfirmadoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistroConfirmadoMouseClicked

        if (evt.getClickCount() == 2) {
        }
    }//GEN-LAST:event_tbRegistroConfirmadoMouseClicked

    private void btDetalharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btDetalharActionPerformed
        confirmarSelecionado();
    }//GEN-LAST:event_btDetalharActionPerformed

    private void txtQuantidadeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeKeyPressed
        // Enter in the quantity field submits the code and quantity pair.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirarItem();
        }
    }//GEN-LAST:event_txtQuantidadeKeyPressed

    private void tbRegistroPendenteMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistroPendenteMouseClicked
    }//GEN-LAST:event_tbRegistroPendenteMouseClicked

    private void btDetalhar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btDetalhar1ActionPerformed
        confirmar();
    }//GEN-LAST:event_btDetalhar1ActionPerformed

    /**
     * Reloads both models from the sale's current verified and pending lists and counts. It then
     * clears the code, resets the quantity to 1 and puts focus back on the code field, ready for
     * the next item. It reads venda directly, so it needs a sale set first.
     */
    private void listar() {
        tableModel.setData(venda.itensVerificados());
        tableModelPendente.setData(venda.itensPendenteVerificacao());
        this.txtTotalConfirmados.setText("Confirmados " + venda.quantidadeItensVerificado());
        this.txtTotalPendentes.setText("Pendentes " + venda.quantidadeItensPendenteVerificacao());
        this.txtCodigo.setText("");
        this.txtQuantidade.setText("1");
        this.txtCodigo.grabFocus();
        this.txtCodigo.selectAll();
    }

    /**
     * Stores the sale and fills both tables at once, so the dialog shows that sale as soon as it
     * is set.
     */
    public void setarVenda(Venda venda) {
        this.venda = venda;
        this.listar();
    }

    /**
     * Refreshes the expedition sales list in FormExpedicaoVenda before disposing, and clears the
     * static reference so getInstancia starts over next time.
     */
    public void fecharJanela() {
        FormExpedicaoVenda.getInstancia().listar();
        this.janela = null;
        this.formVendas = null;
        this.dispose();
    }

    private void confirarItem() {

        // Both fields are trimmed. The quantity text is turned into a BigDecimal by CampoUtil, and
        // the sale decides how the code and quantity affect its items. listar runs afterwards
        // whatever the sale did, so the tables always show its current state.
        venda.verificarItem(txtCodigo.getText().trim(), CampoUtil.retornaBigDecimalFormatado2Casas(txtQuantidade.getText().trim()));
        listar();
    }
    
    private void confirmarSelecionado(){
        // isRegistroSelecionado returns true for an empty selection, so this negated test takes
        // the first branch only when a pending row is selected.
        if (!this.isRegistroSelecionado()) {
            // No row sorter is installed on this table, so the view row index is used directly as
            // the model index.
            int vwSelected = this.tbRegistroPendente.getSelectedRow();
            VendaProduto item = this.tableModelPendente.getValue(vwSelected);
            // Verifies the row's whole quantity under its product code, through the same
            // verificarItem call as manual entry.
            venda.verificarItem(item.getProduto().getCodigo(), item.getQuantidade());
            listar();
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um registro</h1></html>");
        }
    }

    // Retorna true quando nenhuma linha pendente está selecionada.
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = this.tbRegistroPendente.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void confirmar() {
        // Finishing needs a pending count of exactly zero; otherwise only a message is shown and
        // nothing is saved or printed.
        if(venda.quantidadeItensPendenteVerificacao()==0){
            venda.setVerificadoItensEntrega(true);
            venda.setUsuarioVerificadorItemEntrega(FormPrincipal.USUARIO_AUTENTICADO);
            venda.setDataHoraConferencia(LocalDateTime.now());
            
            // The sale is saved before the receipt is printed, and fecharJanela runs last, so the
            // expedition list is refreshed only after the save.
            this.repository.salvar(venda);
            
            // Shows the delivery check receipt for the sale that was just saved.
            VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
            impressora.visualizarCupomDeConferenciaDeEntrega(this.venda);
            
            fecharJanela();
        }else{
            MensagemUtil.mensagemGrande("<html><h1>Existem itens pendentes ainda</h1></html>");
        }
    }
}
