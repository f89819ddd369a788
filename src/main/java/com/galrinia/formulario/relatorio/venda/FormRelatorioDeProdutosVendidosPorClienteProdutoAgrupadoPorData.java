/*
 * Collects a date range, a client and a product, then runs the sold-products report for them. The
 * two calendars give the start and end dates. The client button points the client search at this
 * form before opening it, while the product button only opens its search. chamarRelatorio refuses
 * to run until both choices are set, then passes the dates, IDs, name and description to
 * ExecutorRelatorio. A single instance lives in a static field until Escape clears it.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.dto.relatorio.ClientePesquisaRelatorioDTO;
import com.galrinia.dto.relatorio.ProdutoPesquisaRelatorioDTO;
import com.galrinia.interfaces.RelatorioComCliente;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.toedter.calendar.JCalendar;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Report of one product sold to one client between two dates, grouped by date. The client and the
 * product are chosen in their searches, which hand them back through setarCliente and setarProduto.
 */
public class FormRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData extends JDialog implements RelatorioComCliente {

    /**
     * Shared instance from getInstancia; Escape resets it, so the next call starts with no client
     * or product chosen.
     */
    private static FormRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData formRelatorio;
    /**
     * Null until a search hands back a choice; chamarRelatorio will not run while either this or
     * produto is null.
     */
    private ClientePesquisaRelatorioDTO cliente;
    private ProdutoPesquisaRelatorioDTO produto;

    public FormRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Bound on the root pane for the whole focused window. It clears the shared instance
        // before disposing, so a closed form is not returned again.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                formRelatorio = null;
                dispose();
            }
        });
    }

    public static FormRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData getInstancia() {
        if (formRelatorio == null) {
            formRelatorio = new FormRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData();
        }
        return formRelatorio;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        jLabel1 = new JLabel();
        txtCliente = new JTextField();
        btCliente = new JButton();
        jLabel2 = new JLabel();
        txtProduto = new JTextField();
        btProduto = new JButton();
        btProcessar = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE PRODUTOS VENDIDOS POR CLIENTE");
        setUndecorated(true);

        jInternalFrame1.setTitle("Produtos vendidos por cliente e produto, agrupados por data");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        dtInicio.setFont(new Font("Dialog", 0, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 10, 300, 250));
        dtFinal.setFont(new Font("Dialog", 0, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(380, 10, 300, 250));

        jLabel1.setText("Cliente");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(10, 270, 100, 20));
        // Read-only, so the client can only arrive through the search and the text always matches
        // the stored DTO.
        txtCliente.setEditable(false);
        jInternalFrame1.getContentPane().add(txtCliente, new AbsoluteConstraints(10, 290, 560, 30));
        btCliente.setText("Buscar cliente");
        btCliente.addActionListener(evt -> {
            // Set before each opening, so the search's relatorioComCliente field points at this
            // form, which implements setarCliente.
            FormBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData.getInstancia().relatorioComCliente = this;
            ChamarDialog.chamar(FormBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData.getInstancia(), true);
        });
        jInternalFrame1.getContentPane().add(btCliente, new AbsoluteConstraints(570, 290, 110, 30));

        jLabel2.setText("Produto");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(10, 325, 100, 20));
        txtProduto.setEditable(false);
        jInternalFrame1.getContentPane().add(txtProduto, new AbsoluteConstraints(10, 345, 560, 30));
        btProduto.setText("Buscar produto");
        // Unlike the client button, this one gives the product search no reference to this form.
        btProduto.addActionListener(evt -> ChamarDialog.chamar(FormBuscaProdutoRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData.getInstancia(), true));
        jInternalFrame1.getContentPane().add(btProduto, new AbsoluteConstraints(570, 345, 110, 30));

        btProcessar.setFont(new Font("Arial", 0, 24)); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.addActionListener(evt -> chamarRelatorio());
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(10, 390, 670, 45));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 705, 480);
    }

    @Override
    public void setarCliente(ClientePesquisaRelatorioDTO dados) {
        // Stores the DTO and shows its name; dados must not be null, since getNome is called on
        // it.
        cliente = dados;
        txtCliente.setText(dados.getNome());
    }

    public void setarProduto(ProdutoPesquisaRelatorioDTO dados) {
        produto = dados;
        txtProduto.setText(dados.getDescricao());
    }

    public void chamarRelatorio() {
        // Both choices are required; otherwise a message is shown and no report runs.
        if (cliente == null || produto == null) {
            MensagemUtil.mensagemGrande("Informe o cliente e o produto do relatório");
            return;
        }
        // The dates are the calendars' current values. The client and product IDs, the client name
        // and the product description are all passed to the report in one constructor call.
        ExecutorRelatorio.executar(new RelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData(
                dtInicio.getDate(), dtFinal.getDate(), cliente.getId(), produto.getId(), cliente.getNome(), produto.getDescricao()));
    }

    private JButton btCliente;
    private JButton btProcessar;
    private JButton btProduto;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField txtCliente;
    private JTextField txtProduto;
}
