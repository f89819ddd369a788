/*
 * Lets the user find sales of type ORCAMENTO still in state ANDAMENTO, filtered by mesa and by
 * description, and reopen one in FormVendaTabela. Enter in either search field calls setarDados,
 * which fills the ObjectTableModel from listar(). Enter or a double click on a row then calls
 * setarOrcamento, which reloads that sale with its dependents, rebuilds it as a new Venda, hands
 * it over and disposes the dialog. getInstancia keeps one instance in a static field, cleared by
 * the Escape action and after a sale is handed over, so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaVendaPausada extends JDialog {

    /**
     * Columns follow the spec in order, as "property:HEADER" (id has no header). Column 0 is the
     * id, which setarOrcamento reads back to reload the sale, and the six entries match the six
     * width settings in the constructor.
     */
    AnnotationResolver resolver = new AnnotationResolver(Venda.class);
    final ObjectTableModel<Venda> tableModel
            = new ObjectTableModel(resolver, "id,nomeCliente:CLIENTE,valorTotal:TOTAL," + "observacao:OBSERVAÇÃO,dtVenda:DT_ORÇAMENTO,descricao:DESCRIÇÃO");

    /**
     * Shared by setarOrcamento (comDependentes) and remover (excluir); listar builds its own
     * repository instead.
     */
    VendaRepository repository = new VendaRepository();

    /**
     * Cached instance handed out by getInstancia; set back to null by the Escape action and after
     * setarOrcamento succeeds.
     */
    private static FormPesquisaVendaPausada formPesquisaVendaPausada;
    private JDialog janela;

    /**
     * initComponents must run first, because it creates the table and text fields that the
     * bindings and renderers below refer to.
     */
    public FormPesquisaVendaPausada() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                0, false);
        // Escape is the only way to close without picking a row, since closing via the window does
        // nothing. Clearing formPesquisaVendaPausada makes getInstancia() rebuild the dialog next
        // time instead of reusing a disposed one.
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {

                janela = null;
                formPesquisaVendaPausada = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0,
                false);
        // F5 from anywhere in the window jumps to the description field with its text selected, so
        // it can be retyped at once.
        Action f5Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {

                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off the preferred widths set below are kept, and wider content scrolls
        // sideways instead of squeezing columns.
        tbOrcamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbOrcamentos.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer dataRenderer = new DateCellRendererGrande();

        // Renderers are picked per column class: BigDecimal columns get the currency renderer,
        // Date columns the date renderer, and Long or any other class the letter renderer.
        tbOrcamentos.setDefaultRenderer(Long.class, renderer);
        tbOrcamentos.setDefaultRenderer(Object.class, renderer);
        tbOrcamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbOrcamentos.setDefaultRenderer(Date.class, dataRenderer);

        // Replaces the placeholder model from initComponents; this must come before the width
        // settings, because the column model is rebuilt from this model's six columns.
        tbOrcamentos.setModel(tableModel);

        tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbOrcamentos.getColumnModel().getColumn(3).setPreferredWidth(250);
        tbOrcamentos.getColumnModel().getColumn(4).setPreferredWidth(200);
        tbOrcamentos.getColumnModel().getColumn(5).setPreferredWidth(250);

        // The remove item stays in the popup but hidden, so right-clicking the table shows no
        // entries.
        menuItemRemoverVenda.setVisible(Boolean.FALSE);
    }

    /**
     * Only a freshly built dialog gets focus placed on the mesa field. The focus request is queued
     * on the event thread so it runs after the current caller returns, typically once the dialog
     * is showing. The text fields are static, which is what lets this static method reach them.
     */
    public static FormPesquisaVendaPausada getInstancia() {

        if (formPesquisaVendaPausada == null) {
            formPesquisaVendaPausada = new FormPesquisaVendaPausada();

            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    txtPesquisaMesa.grabFocus();
                    txtPesquisaMesa.selectAll();
                }
            });

        }
        return formPesquisaVendaPausada;
    }

    /**
     * Widgets use absolute positions: the mesa field (x 4, width 130) and the description field (x
     * 134, width 990) sit side by side under their labels, and the table below spans the same 4 to
     * 1124 range.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        menuPop = new JPopupMenu();
        menuItemRemoverVenda = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tbOrcamentos = new JTable();
        txtPesquisaMesa = new JTextField();
        jLabel3 = new JLabel();

        menuItemRemoverVenda.setFont(new Font("Dialog", 1, 18)); // NOI18N
        menuItemRemoverVenda.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/cancel_1.png"))); // NOI18N
        menuItemRemoverVenda.setText("Remover venda selecionada");
        menuItemRemoverVenda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverVendaActionPerformed(evt);
            }
        });
        menuPop.add(menuItemRemoverVenda);

        // There is no title bar, so the JInternalFrame below supplies the visible title.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE ORÇAMENTOS");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de orçamento");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        txtPesquisaNome.setFont(new Font("Tahoma Condensed", 0, 17));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new AbsoluteConstraints(134, 30, 990, 30));

        jLabel2.setFont(new Font("Tahoma Condensed", 0, 14));
        jLabel2.setText("MESA");
        jPanel1.add(jLabel2, new AbsoluteConstraints(4, 10, 130, -1));

        tbOrcamentos.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder with four empty rows and no columns; the constructor swaps in tableModel
        // right after this method returns.
        tbOrcamentos.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {

            }
        ));
        // The popup opens on right-click over the table and carries the remove item.
        tbOrcamentos.setComponentPopupMenu(menuPop);
        tbOrcamentos.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbOrcamentosMouseClicked(evt);
            }
        });
        tbOrcamentos.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbOrcamentosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbOrcamentos);

        jPanel1.add(jScrollPane1, new AbsoluteConstraints(4, 60, 1120, 390));

        txtPesquisaMesa.setFont(new Font("Tahoma Condensed", 0, 17));
        txtPesquisaMesa.setOpaque(false);
        txtPesquisaMesa.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtPesquisaMesaFocusGained(evt);
            }
        });
        txtPesquisaMesa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaMesaKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaMesa, new AbsoluteConstraints(4, 30, 130, 30));

        jLabel3.setFont(new Font("Tahoma Condensed", 0, 14));
        jLabel3.setText("DESCRIÇÃO DA VENDA");
        jPanel1.add(jLabel3, new AbsoluteConstraints(134, 10, 120, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 1130, 450));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // Slightly larger than the 1130 by 450 panel, leaving room for the internal frame's own
        // decoration.
        setBounds(0, 0, 1137, 492);
    }//GEN-END:initComponents

    /**
     * A double click has no selection check of its own; it relies on the first click having
     * selected the row, and any failure ends in the catch inside setarOrcamento.
     */
    private void tbOrcamentosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbOrcamentosMouseClicked
        if (evt.getClickCount() == 2) {
            setarOrcamento();
        }
    }//GEN-LAST:event_tbOrcamentosMouseClicked

    /**
     * Enter opens a row only when one is selected. F5 here only moves focus, while the window-wide
     * F5 binding also selects the field's text.
     */
    private void tbOrcamentosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbOrcamentosKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbOrcamentos.getSelectedRow() != -1) {
                setarOrcamento();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {

            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbOrcamentosKeyPressed

    /**
     * Enter runs the search with whatever the two fields hold, blank or not.
     */
    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * remover then deletes only when a row is selected.
     */
    private void menuItemRemoverVendaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverVendaActionPerformed
        if (MensagemUtil.confirmacao("Confirma a remoção da venda ?")) {
            remover();
        }
    }//GEN-LAST:event_menuItemRemoverVendaActionPerformed

    /**
     * Enter with mesa text searches at once. A blank mesa moves on to the description field, so
     * the user can search by description alone.
     */
    private void txtPesquisaMesaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaMesaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtPesquisaMesa.getText().trim().length() > 0) {
                setarDados();
            } else {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        }
    }//GEN-LAST:event_txtPesquisaMesaKeyPressed

    /**
     * Selecting on focus means typing replaces the previous mesa instead of appending to it.
     */
    private void txtPesquisaMesaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtPesquisaMesaFocusGained
        txtPesquisaMesa.selectAll();
    }//GEN-LAST:event_txtPesquisaMesaFocusGained

    /**
     * Always searches orçamentos in ANDAMENTO and passes both fields' untrimmed text to the
     * filter. A repository failure is logged through ErroERPUtil and leaves the empty list, so the
     * caller sees no rows rather than an exception. With no rows, focus returns to the mesa field
     * with its text selected for another attempt.
     */
    private List<Venda> listar() {

        VendaFiltro filtro = new VendaFiltro();
        filtro.setTipoVenda(ETipoVenda.ORCAMENTO);
        filtro.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        filtro.setDescricao(txtPesquisaNome.getText());
        filtro.setMesa(txtPesquisaMesa.getText());
        VendaRepository vendaRepository = new VendaRepository();

        List<Venda> list = new LinkedList<>();

        try {

            try {
                list = vendaRepository.filtradosOrdenadoPorData(filtro);
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } catch (Throwable e) {
            throw e;
        }

        if (list.size() == 0) {
            txtPesquisaMesa.grabFocus();
            txtPesquisaMesa.selectAll();
        }

        return list;

    }

    /**
     * Focus moves to the table only when rows came back; otherwise listar has already moved it to
     * the mesa field. Row 0 is then selected, so Enter on the table opens the first result without
     * a click.
     */
    public void setarDados() {
        tableModel.setData(listar());
        if (tableModel.getData().size() > 0) {
            tbOrcamentos.requestFocus();
        }

        tbOrcamentos.getSelectionModel().clearSelection();

        tbOrcamentos.getSelectionModel().setSelectionInterval(0, 0);

    }

    public JTable getTbClientes() {
        return tbOrcamentos;
    }

    /**
     * Only the field is replaced: the table already placed in the scroll pane, its listeners and
     * its model stay as they are, and later calls here act on the new reference.
     */
    public void setTbClientes(JTable tbVendasOrcamento) {
        this.tbOrcamentos = tbVendasOrcamento;
    }

    /**
     * Any exception, including a bad selected row, is logged and leaves the dialog open; the
     * static instance is cleared and the dialog disposed only when the copy reaches
     * FormVendaTabela.
     */
    private void setarOrcamento() {

        Venda vendaBanco = null;

        try {

            // The new Venda totals through this chain of TotalizaOperacao wrappers, whose
            // innermost link is null.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            Venda venda = new Venda(totalizaOperacao);

            if (tableModel.getData().size() > 0) {

                // Column 0 holds the id, per the table model spec, so its text is parsed back to a
                // long below.
                Optional<String> valorOptional = Optional.of(tbOrcamentos.getValueAt(tbOrcamentos.getSelectedRow(), 0).toString());

                if (valorOptional.isPresent()) {

                    valorOptional.get();

                    // If comDependentes returns null, orcamentoSalvo.get() throws, and the catch
                    // below logs it.
                    Optional<Venda> orcamentoSalvo = Optional.ofNullable(repository.comDependentes(Long.parseLong(valorOptional.get())));
                    vendaBanco = orcamentoSalvo.get();

                    // Fields are copied one by one into the new Venda, so any field not listed
                    // here is not carried over from the stored sale.
                    venda.setCliente(vendaBanco.getCliente());
                    venda.setVendaProdutoList(vendaBanco.getVendaProdutoList());
                    venda.setId(vendaBanco.getId());
                    venda.setCaixa(vendaBanco.getCaixa());
                    venda.setUsuario(vendaBanco.getUsuario());
                    venda.setLocalVenda(vendaBanco.getLocalVenda());
                    // The state is forced to ANDAMENTO rather than copied.
                    venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
                    venda.setObservacao(vendaBanco.getObservacao());
                    venda.setValorAcrescimento(vendaBanco.getValorAcrescimento());
                    venda.setValorAvista(vendaBanco.getValorAvista());
                    venda.setValorCredito(vendaBanco.getValorCredito());
                    venda.setValorDesconto(vendaBanco.getValorDesconto());
                    venda.setValorLiquido(vendaBanco.getValorLiquido());
                    venda.setValorRecebido(vendaBanco.getValorRecebido());
                    venda.setValorTotal(vendaBanco.getValorTotal());
                    venda.setValorTotalCusto(vendaBanco.getValorTotalCusto());
                    venda.setValorTroco(vendaBanco.getValorTroco());
                    venda.setMesa(vendaBanco.getMesa());
                    venda.setDtVenda(vendaBanco.getDtVenda());

                    // Runs on the copy after every value is set, before FormVendaTabela receives
                    // it.
                    venda.processarDescontosAcrescimosProdutos();
                    FormVendaTabela.getInstancia().setarVendaSalvaMesa(venda);

                    janela = null;
                    formPesquisaVendaPausada = null;

                }

                dispose();

            }

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * True when nothing is selected, so callers negate it to mean a row is selected.
     */
    private boolean itemSelecionado() {

        ListSelectionModel selecao = tbOrcamentos.getSelectionModel();
        return selecao.isSelectionEmpty();

    }

    /**
     * After deleting, the search is rerun so the removed row disappears and row 0 is selected
     * again.
     */
    private void remover() {

        if (!itemSelecionado()) {
            Venda vendaSelecionada = tableModel.getValue(tbOrcamentos.getSelectedRow());
            repository.excluir(vendaSelecionada);
            setarDados();
        }
    }

// Variables declaration - do not modify//GEN-BEGIN:variables
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JMenuItem menuItemRemoverVenda;
    private JPopupMenu menuPop;
    private JTable tbOrcamentos;
    /**
     * Static, so all instances share these two fields and each new dialog overwrites them in
     * initComponents; getInstancia relies on this to focus txtPesquisaMesa.
     */
    public static JTextField txtPesquisaMesa;
    public static JTextField txtPesquisaNome;
// End of variables declaration//GEN-END:variables
}
