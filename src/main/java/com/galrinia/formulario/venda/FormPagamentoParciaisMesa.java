/*
 * Shows a sale's partial payments in a modal, borderless dialog and lets the user remove one
 * through a right-click menu. getInstancia keeps a single dialog in a static field until ESC or
 * fecharFormulario clears it, so the next call builds a fresh one. Callers must assign venda
 * before setarPagamentos, which loads the list sorted by payment type name into the three-column
 * table. removerPagamento maps the selected row back to the model, removes that payment from
 * venda, saves the sale and reloads the table. finalizarProposta works on FormPreVenda's sale
 * instead and hands saving over to that form.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ValidaPagamentoExistenteVenda;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MudaCorTituloTabela;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPagamentoParciaisMesa extends JDialog {

    ValidaPagamentoExistenteVenda validaPagamentoExistenteVenda;
    /**
     * Must be set before setarPagamentos or a removal, since both dereference it and a null value
     * throws NullPointerException.
     */
    public Venda venda;

    AnnotationResolver resolver;
    ObjectTableModel<VendaPagamentoParcial> tableModel;

    private JDialog janela;
    /**
     * Holds the single instance; both close paths reset it to null so a disposed dialog is never
     * handed out again.
     */
    private static FormPagamentoParciaisMesa formPagamentoParciaisMesa;

    public FormPagamentoParciaisMesa() {

        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        validaPagamentoExistenteVenda = new ValidaPagamentoExistenteVenda();

        /**
         * Modelo da tabela de pagamentos parciais
         */
        resolver = new AnnotationResolver(VendaPagamentoParcial.class);
        // Each entry is a property path and its column header joined by a colon; the nested paths
        // read the id and name through tipoPagamento.
        tableModel = new ObjectTableModel<>(resolver,
                "tipoPagamento.id:TIPO,tipoPagamento.nome:DESCRIÇÃO,valor:VALOR R$");

        setIconImage(new IconeSistema().iconeDoSistema());

        // With auto-resize off, the preferred widths set below (70 + 350 + 200 = 620) are kept as
        // given, within the 630-wide scroll pane.
        tbPagamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbPagamentos.setRowHeight(30);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // Renderers are picked by each column's class, so BigDecimal values get the currency
        // renderer and everything else the large-font one.
        tbPagamentos.setDefaultRenderer(Long.class, renderer);
        tbPagamentos.setDefaultRenderer(Object.class, renderer);
        tbPagamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // This replaces the four-column placeholder model from initComponents, so the column
        // indexes below refer to the three configured columns.
        tbPagamentos.setModel(tableModel);
        tbPagamentos.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbPagamentos.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbPagamentos.getColumnModel().getColumn(2).setPreferredWidth(200);
        // The table's parent is the scroll pane viewport, so the area below the last row is
        // painted white too.
        tbPagamentos.getParent().setBackground(new Color(255, 255, 255));

        MudaCorTituloTabela mudaCor = new MudaCorTituloTabela();
        mudaCor.mudar(tbPagamentos, null, null, 14, false);

        /**
         * Método de interceptação de teclas (ESCAPE -> para fechar o
         * formulario)
         */
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Does the same as fecharFormulario, so ESC and programmatic closing leave the singleton
        // in the same state.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPagamentoParciaisMesa = null;
                dispose(); // Fecha a janela
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC work whichever component inside the dialog has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Returns the same dialog on every call until it is closed, after which a new one is
     * constructed.
     */
    public static FormPagamentoParciaisMesa getInstancia() {
        if (formPagamentoParciaisMesa == null) {
            formPagamentoParciaisMesa = new FormPagamentoParciaisMesa();
        }
        return formPagamentoParciaisMesa;
    }

    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        menuPagamento = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        lbValorVendaSemDescontoAcrescimos = new JLabel();
        scrollPanelPagamentos = new JScrollPane();
        tbPagamentos = new JTable();

        menuPagamento.setFont(new Font("Dialog", 1, 24));
        menuPagamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/104.png")));
        menuPagamento.setText("Remover pagamento");
        menuPagamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuPagamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamento);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Because the dialog is modal, setVisible blocks the caller until it is disposed.
        setModal(true);
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Pagamentos parciais");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        lbValorVendaSemDescontoAcrescimos.setFont(new Font("Tahoma Light", 0, 24));
        lbValorVendaSemDescontoAcrescimos.setForeground(new Color(0, 51, 204));
        lbValorVendaSemDescontoAcrescimos.setHorizontalAlignment(SwingConstants.RIGHT);
        jInternalFrame1.getContentPane().add(lbValorVendaSemDescontoAcrescimos, new AbsoluteConstraints(350, 280, 280, 30));

        tbPagamentos.setFont(new Font("Tahoma Mono", 1, 18));
        tbPagamentos.setModel(new DefaultTableModel(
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
        // Right-clicking the table opens the menu holding the remove item.
        tbPagamentos.setComponentPopupMenu(jPopupMenu1);
        scrollPanelPagamentos.setViewportView(tbPagamentos);

        jInternalFrame1.getContentPane().add(scrollPanelPagamentos, new AbsoluteConstraints(0, 3, 630, 210));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, 639, 246));

        pack();
    }

    private void menuPagamentoActionPerformed(ActionEvent evt) {
        removerPagamento();
    }

    public static JTable getTbPagamentos() {
        return tbPagamentos;
    }

    public static void setTbPagamentos(JTable tbPagamentos) {
        FormPagamentoParciaisMesa.tbPagamentos = tbPagamentos;
    }

    /**
     * A null parent centres the dialog on the screen; since it is modal, this call returns only
     * after the dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * This dialog is closed before salvarProposta runs. Any failure is shown twice, first as a
     * short message and then in the exception dialog.
     */
    public void finalizarProposta() {
        try {
            if (FormPreVenda.getInstancia().vendaOperacao.getVendaPagamentoList().size() > 0) {
                fecharFormulario();
                FormPreVenda.getInstancia().salvarProposta();
            } else {
                MensagemUtil.mensagemGrande("<html><h1>Informe no mínimo uma forma de pagamento :) </h1></html>",
                        "Fechamento de venda", 2);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
        }
    }

    /**
     * Converts a decimal comma to a point, for example "12,50" gives "12.50". Only an empty field
     * yields "0.0", because length is checked before trim, so a field holding just spaces returns
     * "".
     */
    public String retornaValorCampo(JFormattedTextField text) {

        if (text.getText().length() > 0) {
            return text.getText().replace(",", ".").trim();
        } else {
            return "0.0";
        }
    }

    /**
     * Assigns the label to FormFormaPagamentoPDV's total field, not to a field of this class.
     */
    public static void setJlTotalVenda(JLabel jlTotalVenda) {
        FormFormaPagamentoPDV.lbTotal = jlTotalVenda;
    }

    /**
     * Carrega na tabela os pagamentos parciais da venda, ordenados pelo nome
     * do tipo de pagamento
     */
    public void setarPagamentos() {
        List<VendaPagamentoParcial> pagamentos = new ArrayList<>();
        pagamentos = venda.getPagamentoParciais();
        // Collects into a new list, so the order of the sale's own list is left unchanged.
        // compareTo is case-sensitive, so "Cartão", "Dinheiro" and "pix" sort in that order, with
        // lowercase names after all capitalised ones.
        pagamentos = pagamentos.stream()
                .sorted((p1, p2) -> p1.getTipoPagamento().getNome().compareTo(p2.getTipoPagamento().getNome()))
                .collect(Collectors.toList());
        tableModel.setData(pagamentos);
    }

    public void fecharFormulario() {
        janela = null;
        formPagamentoParciaisMesa = null;
        dispose();
    }

    private void removerPagamento() {
        // The confirmation is asked before the selection is checked, so with no row selected the
        // user confirms and then nothing happens.
        if (MensagemUtil.confirmacao("<html><h1><font color=\"red\">Remover o pagamento selecionado ?</font></h1></hmtl>")) {
            int linhaSelecionada = tbPagamentos.getSelectedRow();
            if (linhaSelecionada < 0) {
                return;
            }
            // The row index can be used directly on the model because no row sorter is installed;
            // the sorting happens before setData.
            VendaPagamentoParcial vendaPagamento = tableModel.getValue(linhaSelecionada);
            venda.removerPagamentoParcial(vendaPagamento);
            VendaRepository repository = new VendaRepository();
            // The whole sale is saved, so the removal is persisted immediately rather than when
            // the dialog closes.
            repository.salvar(venda);
            // Reloading rebuilds the table from venda, which drops the removed row and keeps the
            // name order.
            setarPagamentos();
        }
    }

    private JInternalFrame jInternalFrame1;
    private JPopupMenu jPopupMenu1;
    /**
     * Static, so every construction through initComponents replaces the label that is shared by
     * all instances.
     */
    public static JLabel lbValorVendaSemDescontoAcrescimos;
    private JMenuItem menuPagamento;
    private JScrollPane scrollPanelPagamentos;
    /**
     * Static and reachable through the accessors above, so other code reads whichever table was
     * created by the most recent construction.
     */
    public static JTable tbPagamentos;
}
