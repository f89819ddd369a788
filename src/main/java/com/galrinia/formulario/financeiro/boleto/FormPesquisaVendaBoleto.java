/*
 * A modal-style search dialog that finds closed sales and hands the chosen one to the boleto form
 * through FormBoletoNovo.getInstancia().setarVenda. Typing a number in the code field and pressing
 * Enter loads rows by id straight from VendaRepository. Pressing Enter in the name field runs
 * listar, which builds a VendaFiltro and fills the table through setarDados. A double click, Enter
 * on the table or the button calls setarVenda, which loads the full Venda and closes the dialog.
 * Only one dialog lives at a time: getInstancia creates it, and fechar clears the static reference
 * so the next call builds a fresh one.
 */
package com.galrinia.formulario.financeiro.boleto;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.venda.VendaBuscarPorId;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.StringUtils;

public class FormPesquisaVendaBoleto extends JDialog {

    private VendaRepository vendaRepository;
    private VendaFiltro filtro;
    /**
     * The resolver reads ViewVendasRegistradas so the table model can pull each column's value
     * from the row object; each entry in the string below pairs a property with its header, in
     * column order 0, 1, 2.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(ViewVendasRegistradas.class);
    public final ObjectTableModel<ViewVendasRegistradas> tableModel = new ObjectTableModel<ViewVendasRegistradas>(resolver,
            "id:CÓD,descricao:CLIENTE/DESCRIÇÃO,valorTotalVenda:VLR_TOTAL R$");
    List<Cliente> clientes = new LinkedList<>();

    /**
     * The shared instance behind getInstancia; it is null again after fechar, so a closed dialog
     * is never reused.
     */
    private static FormPesquisaVendaBoleto formPesquisaVendaBoleto;
    private JDialog janela;

    public FormPesquisaVendaBoleto() {

        initComponents();
        vendaRepository = new VendaRepository();

        setIconImage(new IconeSistema().iconeDoSistema());

        // The binding is registered with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 returns to the name filter from anywhere in the window and selects its text, so a new
        // search overwrites it.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                txtFiltroNomeCliente.grabFocus();
                txtFiltroNomeCliente.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto resize off, the preferred widths set below are kept as they are instead of
        // being stretched to fit the viewport.
        tbVendas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbVendas.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        // Renderers are chosen by column class, so id values (Long) and text (Object) get the
        // large font, while BigDecimal totals get the currency renderer.
        tbVendas.setDefaultRenderer(Long.class, renderer);
        tbVendas.setDefaultRenderer(Object.class, renderer);

        tbVendas.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Replaces the placeholder model from initComponents; the column widths must be set after
        // this, because installing a model rebuilds the column model.
        tbVendas.setModel(tableModel);

        // Indices follow the column spec: 0 is id, 1 is description and 2 is the total value.
        tbVendas.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbVendas.getColumnModel().getColumn(1).setPreferredWidth(450);
        tbVendas.getColumnModel().getColumn(2).setPreferredWidth(200);
        txtFiltroNomeCliente.grabFocus();
        txtFiltroNomeCliente.selectAll();


    }

    /**
     * Builds the dialog only when no instance exists; otherwise it returns the open one unchanged,
     * with its filters and rows intact.
     */
    public static FormPesquisaVendaBoleto getInstancia() {

        if (formPesquisaVendaBoleto == null) {
            formPesquisaVendaBoleto = new FormPesquisaVendaBoleto();
            // Focus is requested on a later event-queue turn, so it runs after the caller has had
            // a chance to show the dialog.
            SwingUtilities.invokeLater(() -> txtFiltroNomeCliente.requestFocus());


        }
        return formPesquisaVendaBoleto;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbVendas = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtFiltroNomeCliente = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        txtFiltroCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();

        // The window close button does nothing and the dialog is undecorated, so it closes only
        // through fechar (Escape or a successful selection).
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Busca de Venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbVendas.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
        // A temporary empty model; the constructor replaces it with tableModel before any data is
        // shown.
        tbVendas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbVendas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbVendasMouseClicked(evt);
            }
        });
        tbVendas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbVendasKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbVendas);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtFiltroNomeCliente.setFont(new java.awt.Font("Segoe UI", 0, 17)); // NOI18N
        txtFiltroNomeCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroNomeCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroNomeClienteKeyPressed(evt);
            }
        });
        jPanel1.add(txtFiltroNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(129, 30, 630, 30));

        jLabel2.setFont(new java.awt.Font("Segoe UI Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente/ Descrição");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 10, 220, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setFont(new java.awt.Font("Segoe UI", 0, 24)); // NOI18N
        jButton2.setText("Selecionar venda");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        txtFiltroCodigo.setDocument(new TextFieldLimit(8,true));
        txtFiltroCodigo.setFont(new java.awt.Font("Segoe UI", 0, 17)); // NOI18N
        txtFiltroCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtFiltroCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 130, 30));

        jLabel4.setFont(new java.awt.Font("Segoe UI Condensed", 0, 14)); // NOI18N
        jLabel4.setText("Número da venda");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 133, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only a double click selects a sale; a single click just moves the table selection.
     */
    private void tbVendasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbVendasMouseClicked
        if(evt.getClickCount()==2){
            setarVenda();
        }
        
        

    }//GEN-LAST:event_tbVendasMouseClicked

    /**
     * Enter acts only when a row is selected. F5 here moves focus without selecting the text,
     * while the window-level F5 binding also selects it.
     */
    private void tbVendasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbVendasKeyPressed
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){
            if(tbVendas.getSelectedRow()!=-1){
                setarVenda();
            }
        }else{
            if(evt.getKeyCode()==KeyEvent.VK_F5){
                txtFiltroNomeCliente.grabFocus();
            }
        }
    }//GEN-LAST:event_tbVendasKeyPressed

    /**
     * Enter runs the filtered search in setarDados, which also moves focus to the table and
     * selects the first result.
     */
    private void txtFiltroNomeClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroNomeClienteKeyPressed
       if(evt.getKeyCode()==KeyEvent.VK_ENTER)
        setarDados();
    }//GEN-LAST:event_txtFiltroNomeClienteKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
       if(tbVendas.getSelectedRow()!=-1)
            setarVenda();

    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * After the id search, focus is pulled back here and the text selected, so the next number can
     * be typed straight away.
     */
    private void txtFiltroCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroCodigoKeyPressed
        if(evt.getKeyCode()== KeyEvent.VK_ENTER){
            listarVendasPorId();
            txtFiltroCodigo.grabFocus();
            txtFiltroCodigo.selectAll();


        }
    }//GEN-LAST:event_txtFiltroCodigoKeyPressed

    /**
     * Looks up by id only, ignoring the name filter and the state and type rules that listar
     * applies; the busy indicator wraps the query.
     */
    private void listarVendasPorId() {
        ProcessandoRotina.exibir();
        // The code field is handed to CampoUtil.converteLong, which turns its text into the Long
        // id for the query.
        List<ViewVendasRegistradas> registros = vendaRepository.vendasPorId(CampoUtil.converteLong(
                txtFiltroCodigo));
        tableModel.setData(registros);
        txtFiltroNomeCliente.grabFocus();
        ProcessandoRotina.fechar();
    }

    /**
     * Each call creates a new filter holding the trimmed name text and a default limit of 100; the
     * field keeps the most recent one.
     */
    public VendaFiltro getFiltro() {

        filtro = new VendaFiltro();
        filtro.setQuantidadeRegistros(100);
        filtro.setDescricao(
                txtFiltroNomeCliente.getText().trim());
        return filtro;

    }

    /**
     * A new repository is created on each search. The filter limits results to closed sales and
     * excludes the two listed sale types. Rows come back newest first.
     */
    public List<ViewVendasRegistradas> listar() {
        
        vendaRepository = new VendaRepository();
        List<ViewVendasRegistradas> list = new ArrayList<>();
        VendaFiltro filtroBusca = getFiltro();

        // The code text is parsed before the try block, so a value that is not a number raises
        // NumberFormatException directly and is not wrapped in NegocioException.
        if (txtFiltroCodigo.getText().trim().length() > 0) {
            filtroBusca.setId(Long.parseLong(txtFiltroCodigo.getText().trim()));
        }
        // These criteria are fixed on every search: state FECHADA, and neither ORCAMENTO nor
        // COMANDA as the sale type.
        filtroBusca.setEstadoVenda(EEstadoVendaEnun.FECHADA);
        filtroBusca.setTipoVendaDiferente(ETipoVenda.ORCAMENTO);
        filtroBusca.setTipoVendaDiferente2(ETipoVenda.COMANDA);
        try {

            // A description search returns up to 100 rows; with a blank description only the 10
            // most recent are listed.
            if (StringUtils.isNotBlank(filtroBusca.getDescricao())) {
                filtroBusca.setQuantidadeRegistros(100);
            }else{
                filtroBusca.setQuantidadeRegistros(10);
            }
            list = vendaRepository
                    .filtradosViewRegistradasOrdenadoPorDataDesc(filtroBusca);
            return list;

        } catch (Exception e) {
            // Any repository failure is rethrown as NegocioException, with the original message
            // appended after a line break.
            throw new NegocioException(
                    "Erro ao filtrar vendas \n" + e.getMessage());
        }

    }

    /**
     * Replaces the table rows with the search result and moves focus to the table, so Enter can
     * confirm at once.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbVendas.requestFocus();
        // The old selection is cleared first; with at least one row, row 0 becomes selected, and
        // with zero rows nothing is selected, so setarVenda will ask for a selection.
        tbVendas.getSelectionModel().clearSelection();
        if (tableModel.getRowCount() > 0) {
            tbVendas.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    // Retorna true quando nenhuma linha está selecionada
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbVendas.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * The negated check proceeds only when a row is selected. The row index comes from the view
     * and is read from tableModel; this matches because no sorter is installed.
     */
    private void setarVenda() {
        if (!isRegistroSelecionado()) {
            ProcessandoRotina.exibir();
            int vwSelected = tbVendas.getSelectedRow();
            ViewVendasRegistradas venda = tableModel.getValue(vwSelected);
            // A cancelled sale shows a message and leaves the dialog open.
            if (!venda.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
                ProcessandoRotina.exibir();
                VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
                // The summary row holds only display fields, so the complete Venda is loaded again
                // by id before it is handed on.
                Venda vendaRegistro = vendaBuscarPorId.buscar(venda.getId()).get();
                // The receiving form is reached through its own singleton accessor, and this
                // dialog closes only after that call returns.
                FormBoletoNovo.getInstancia().setarVenda(vendaRegistro);
                fechar();
                ProcessandoRotina.fechar();
            } else {
                MensagemUtil.mensagemGrande("Venda cancelada, não pode ser selecionada");

            }
        } else {
            MensagemUtil.mensagemGrande(
                    "Selecione algum registro por gentileza :)");
        }

    }

    /**
     * Dropping the static reference makes getInstancia build a new dialog next time; dispose
     * releases this window's resources.
     */
    public void fechar() {
        janela = null;
        formPesquisaVendaBoleto = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbVendas;
    /**
     * Both filter fields are static, so each new dialog's initComponents replaces them, and
     * getInstancia's deferred focus call uses whichever instance set them last.
     */
    public static javax.swing.JTextField txtFiltroCodigo;
    public static javax.swing.JTextField txtFiltroNomeCliente;
    // End of variables declaration//GEN-END:variables
}
