/*
 * Lets the user search stock grades by name, tick rows in a table and send the ticked rows to the
 * grade report. Pressing Enter in the text field runs pesquisarGradeEstoques, which calls listar
 * to build a filter from the typed text, query GradeEstoqueRepository and load the result into the
 * ObjectTableModel. The button runs processarRelatorio, which keeps only the rows whose
 * selecionado is true and passes them to RelatorioGradeProdutos.visualizar. One instance is kept
 * in a static field: getInstancia creates it lazily, and fecharFormulario (on Escape or window
 * close) clears it so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.GradeEstoque;
import com.galrinia.relatorio.estoque.RelatorioGradeProdutos;
import com.galrinia.repositorio.GradeEstoqueRepository;
import com.galrinia.repositorio.filtro.GradeEstoqueFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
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

public class FormRelatorioGradeProdutos extends javax.swing.JDialog {

    private GradeEstoqueFiltro filtro;
    private GradeEstoqueRepository repository;
    AnnotationResolver resolver = new AnnotationResolver(GradeEstoque.class);
    /**
     * The column spec defines three columns in order: the selecionado flag under "#", then the
     * nested atributoGradeEstoque.nome and nome; the constructor's index-based editable flag and
     * widths (0, 1, 2) depend on this order.
     */
    final ObjectTableModel<GradeEstoque> tableModel = new ObjectTableModel<>(resolver, "selecionado:#,atributoGradeEstoque.nome:ATRIBUTO,nome:NOME");
    private JDialog janela;
    /**
     * Shared by getInstancia and fecharFormulario; while it is non-null, every getInstancia call
     * returns this same dialog.
     */
    private static FormRelatorioGradeProdutos formRelatorioGradeProdutos;


    public FormRelatorioGradeProdutos() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // The binding goes on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape closes the
        // dialog whichever child, such as the table or text field, has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing the window also goes through fecharFormulario so the static reference is
        // cleared; otherwise getInstancia would keep handing back a disposed dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        
        // With auto-resize off, the preferred widths set below (70 + 200 + 500 = 770 px) are kept
        // instead of being squeezed to the viewport, and a horizontal scrollbar appears if needed.
        tbGradeEstoque.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);     
        
        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer selecionaRenderer = new SelecionaCellRender();

        tbGradeEstoque.setDefaultRenderer(Long.class, renderer);
        tbGradeEstoque.setDefaultRenderer(Object.class, renderer);
        tbGradeEstoque.setDefaultRenderer(Boolean.class, selecionaRenderer);

        // Only the first column, the selection flag, is editable, so users can tick rows but not
        // change names.
        tableModel.setColEditable(0, Boolean.TRUE);
        
        // This replaces the empty placeholder model from initComponents; the widths must be set
        // after this call because setting a model rebuilds the table's columns.
        tbGradeEstoque.setModel(tableModel);

        tbGradeEstoque.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbGradeEstoque.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbGradeEstoque.getColumnModel().getColumn(2).setPreferredWidth(500);        

        // Both calls empty the text field; limparCampos also focuses and selects it so typing can
        // start at once.
        limparFiltros();
        limparCampos();
    }

    /**
     * Returns the shared dialog, building a new one if none exists yet or the last one was closed
     * through fecharFormulario.
     */
    public static FormRelatorioGradeProdutos getInstancia(){
         if(formRelatorioGradeProdutos == null){
            formRelatorioGradeProdutos = new FormRelatorioGradeProdutos();
         }
        return formRelatorioGradeProdutos;
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jInternalFrame1 = new JInternalFrame();
        panelBotoes = new JPanel();
        btSalvar = new JButton();
        txtFiltroDescricao = new JTextField();
        panelTabela = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbGradeEstoque = new JTable();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        // The dialog itself has no native frame; the JInternalFrame added below supplies the
        // visible title bar.
        setUndecorated(true);
        jInternalFrame1.setTitle("Relatório de grades de produtos");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        panelBotoes.setLayout(new GridLayout(1, 5));

        btSalvar.setText("Processar relatório");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        jInternalFrame1.getContentPane().add(panelBotoes, new AbsoluteConstraints(0, 350, 840, 30));

        txtFiltroDescricao.setFont(new Font("Tahoma", 1, 14));
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new AbsoluteConstraints(0, 20, 835, 25));

        panelTabela.setLayout(new BorderLayout());

        tbGradeEstoque.setFont(new Font("Tahoma", 0, 12));
        // Empty placeholder model; the constructor swaps in the ObjectTableModel after this method
        // returns.
        tbGradeEstoque.setModel(new DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        // Row selection is single, but choosing rows for the report uses the checkbox column, not
        // the selection.
        tbGradeEstoque.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(tbGradeEstoque);

        panelTabela.add(jScrollPane1, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(panelTabela, new AbsoluteConstraints(0, 50, 835, 300));

        jLabel1.setText("Descrição da grade");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(0, 0, 440, -1));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        jInternalFrame1.getAccessibleContext().setAccessibleName("Cadastro de promoção de produtos");

        pack();
    }//GEN-END:initComponents

    private void btSalvarActionPerformed(ActionEvent evt) {
        processarRelatorio();
    }

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        // Only Enter starts a search; other keys just edit the text.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            pesquisarGradeEstoques();
        }
    }
    
    public void pesquisarGradeEstoques(){
        // setData replaces the whole table content, so any ticks from a previous search are lost.
        tableModel.setData(listar());        
        txtFiltroDescricao.grabFocus();
    }    
    
    /**
     * The name is set twice: getFiltro stores the raw text, then it is overwritten with the
     * trimmed upper-case form, e.g. "  camisa " becomes "CAMISA". On success the text field is
     * cleared. If the query throws, the error is recorded through ErroERPUtil and the empty list
     * is returned, so the table is emptied.
     */
    public List<GradeEstoque> listar(){
        repository= new GradeEstoqueRepository();
        List<GradeEstoque> lista= new ArrayList<>();

        GradeEstoqueFiltro filtro = this.getFiltro();
        filtro.setNome(txtFiltroDescricao.getText().trim().toUpperCase());
        
        try {
            lista = repository.filtrados(filtro);
            limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }  
        return lista;
    }
    
    /**
     * Each call builds a new filter and overwrites the filtro field, so the field always holds the
     * most recently built one.
     */
    public GradeEstoqueFiltro getFiltro(){
        filtro = new GradeEstoqueFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        
        return filtro;
    }    
    
    private void limparFiltros(){
        txtFiltroDescricao.setText(null);
    }    
    
    private void limparCampos(){
        txtFiltroDescricao.setText(null);
        txtFiltroDescricao.grabFocus();
        txtFiltroDescricao.selectAll();
    }
    
    public void cancelar(){
        limparCampos();
    }
    
    public void fecharFormulario(){
        // Clearing the static reference makes the next getInstancia create a new dialog instead of
        // reusing this disposed one.
        formRelatorioGradeProdutos = null;
        janela = null;
         
        dispose();
    }

    private void processarRelatorio(){
        // Only rows whose getSelecionado is true are passed; if nothing is ticked, the report
        // receives an empty list.
        RelatorioGradeProdutos.visualizar(
                tableModel
                    .getData()
                    .stream()
                    .filter(filtro -> filtro.getSelecionado())
                    .collect(Collectors.toList()));
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JPanel panelBotoes;
    private JPanel panelTabela;
    private JTable tbGradeEstoque;
    private JTextField txtFiltroDescricao;
    // End of variables declaration//GEN-END:variables
}
